/*
 * Background task that returns d.toString() with no comparison. In onPostExecute it passes that
 * text to d().a(message, e) of each registered ad session whose c() value is in the set c. Unlike
 * WalkDiffTask, a message goes out on every run.
 */
package com.iab.omid.library.applovin.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class WalkSendTask extends WalkTask {
    public WalkSendTask(Traversal.TraversalDataProvider dataProvider, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(dataProvider, adSessionIds, data, timestamp);
    }

    @Override
    protected String doInBackground(Object... params) {
        return d.toString();
    }

    @Override
    protected void onPostExecute(String message) {
        // There is no emptiness check here because doInBackground returns d.toString() directly.
        b(message);
        super.onPostExecute(message);
    }

    /**
     * Send the message to the registered AdSessions whose ids are in the filter set.
     *
     * @param message the JSON message to send.
     */
    private void b(String message) {
        com.iab.omid.library.applovin.internal.AdSessionRegistry adSessionManager = com.iab.omid.library.applovin.internal.AdSessionRegistry.getInstance();
        // If getInstance() gives null, the message is dropped without error.
        if (adSessionManager != null) {
            for (com.iab.omid.library.applovin.adsession.InternalAdSession adSession : adSessionManager.getAdSessions()) {
                if (c.contains(adSession.c())) {
                    adSession.d().a(message, e);
                }
            }
        }
    }
}
