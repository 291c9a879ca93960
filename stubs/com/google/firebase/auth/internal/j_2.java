package com.google.firebase.auth.internal;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Auth's SafetyNet attestation result (sign-in service, not served): the
 * payload of a JWS attestation. c() says whether the device passed basic integrity, b() is the
 * payload's error text, if any.
 */
public class j_2 {
    private final boolean basicIntegrity;
    private final String error;

    private j_2(boolean basicIntegrity, String error) {
        this.basicIntegrity = basicIntegrity;
        this.error = error;
    }

    /** Null unless the text is a header, payload and signature whose payload is JSON. */
    public static j_2 a(String jws) {
        String[] parts = jws.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return new j_2(payload.optBoolean("basicIntegrity"), payload.optString("error", null));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public String b() {
        return error;
    }

    public boolean c() {
        return basicIntegrity;
    }
}
