/*
 * Keeps one shared reporter. init builds a RequestManager from the config and the params provider,
 * and report sends each event's name, with its id added to the params, through that manager. Until
 * init succeeds with a non-null config, report only logs a debug line and drops the event.
 */
package com.ironsource.sdk.report;

import android.util.Log;

import com.ironsource.request.RequestConfig;
import com.ironsource.request.RequestManager;

import decoder.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class ReportManager {
    private static ReportManager instance;
    private RequestManager sender;

    private ReportManager() {
    }

    private static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public static void init(RequestConfig config, SdkInfoParams params) {
        try {
            if (config != null) {
                instance = getInstance();
                instance.sender = new RequestManager(config, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void report(ReportEvents.ReportEvent event) {
        report(event, new HashMap());
    }

    public static void report(ReportEvents.ReportEvent event, Map<String, Object> params) {
        RequestManager sender = getInstance().sender;
        if (sender == null) {
            Log.d(StringDecoder.decode(26355), StringDecoder.decode(26356));
            return;
        }
        if (params != null) {
            // The id is put into the caller's own map, so a reused map keeps the id of the last
            // event. With null params, track receives null and no id.
            params.put(StringDecoder.decode(26357), event.eventId);
        }
        sender.track(event.eventName, params);
    }
}
