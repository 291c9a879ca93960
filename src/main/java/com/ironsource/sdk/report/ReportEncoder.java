/*
 * Turns a parameter map into one report string. The map is nested under one key of a JSON object,
 * next to a fixed key and value, then serialized and Base64-encoded without line breaks. The
 * result is placed, together with that key, into a format template. If building the JSON throws,
 * the fixed fallback string assigned first is returned.
 */
package com.ironsource.sdk.report;

import android.util.Base64;

import com.ironsource.request.ParamsEncoder;

import decoder.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportEncoder implements ParamsEncoder {
    @Override
    public final String encode(Map<String, Object> data) {
        String report = StringDecoder.decode(26384);
        try {
            report = String.format(StringDecoder.decode(26383),
                    StringDecoder.decode(26380),
                    Base64.encodeToString(
                            new JSONObject()
                                    .put(StringDecoder.decode(26381), StringDecoder.decode(26382))
                                    .put(StringDecoder.decode(26380), new JSONObject(data)).toString().getBytes(), Base64.NO_WRAP)
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return report;
    }
}
