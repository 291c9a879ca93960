package com.iab.omid.library.applovin.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Publishes the stored message to the matching ad sessions unconditionally; unlike the sibling
 * task, no state comparison or update happens before sending.
 */
public class e_2 extends a_2 {
    public e_2(b.b_2 callback, HashSet<String> filterSet, JSONObject jsonMessage, long timeMsLimit) {
        super(callback, filterSet, jsonMessage, timeMsLimit);
    }

    @Override
    protected String doInBackground(Object... params) {
        return d.toString();
    }

    @Override
    protected void onPostExecute(String message) {
        b(message);
        super.onPostExecute(message);
    }

    /**
     * Send the message to the registered AdSessions whose ids are in the filter set.
     *
     * @param message the JSON message to send.
     */
    private void b(String message) {
        com.iab.omid.library.applovin.internal.c_2 adSessionManager = com.iab.omid.library.applovin.internal.c_2.c();
        if (adSessionManager != null) {
            for (com.iab.omid.library.applovin.adsession.a_2 adSession : adSessionManager.b()) {
                if (c.contains(adSession.c())) {
                    adSession.d().a(message, e);
                }
            }
        }
    }
}
