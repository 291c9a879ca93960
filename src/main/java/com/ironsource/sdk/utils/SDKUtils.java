package com.ironsource.sdk.utils;

import com.ironsource.sdk.model.AdTypes;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class SDKUtils {
    private static JSONObject networkConfiguration = new JSONObject();

    /**
     * The configuration the mediation layer hands the SDK; an empty object until it does.
     */
    public static synchronized JSONObject getNetworkConfiguration() {
        return networkConfiguration;
    }

    public static synchronized void setNetworkConfiguration(JSONObject configuration) {
        // Null resets to an empty object, so the getter never returns null.
        networkConfiguration = configuration != null ? configuration : new JSONObject();
    }

    /**
     * URL-encodes the text; null gives an empty string.
     */
    public static String encodeString(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as "+" and a literal plus as "%2B", so only spaces change
            // here: "a b+c" gives "a%20b%2Bc".
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String decodeString(String text) throws UnsupportedEncodingException {
        // Turns both "+" and "%20" back into spaces, so it reverses encodeString.
        return URLDecoder.decode(text, "UTF-8");
    }

    /**
     * The format an ad unit name stands for, or null when it names none.
     */
    public static AdTypes.AdFormat getProductType(String adUnit) {
        for (AdTypes.AdFormat format : AdTypes.AdFormat.values()) {
            // The match ignores case; a null adUnit matches nothing and yields null.
            if (format.name().equalsIgnoreCase(adUnit)) {
                return format;
            }
        }
        return null;
    }
}
