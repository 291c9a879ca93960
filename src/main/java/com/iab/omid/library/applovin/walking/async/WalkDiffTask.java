/*
 * Runs as a background task that compares the JSON object d with the result of b.a(). When they
 * differ, it passes d to b.a and returns d's text. onPostExecute then forwards that text to each
 * registered ad session whose c() value is in the set c. When they are equal, it returns null and
 * nothing is forwarded.
 */
package com.iab.omid.library.applovin.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class WalkDiffTask extends WalkTask {
    public WalkDiffTask(Traversal.TraversalDataProvider dataProvider, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(dataProvider, adSessionIds, data, timestamp);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Returning null on equality makes onPostExecute see an empty message, so no session is
        // called for an unchanged object.
        if (com.iab.omid.library.applovin.utils.JsonUtils.jsonEquals(d, b.a())) {
            return null;
        } else {
            b.a(d);
            return d.toString();
        }
    }

    @Override
    protected void onPostExecute(String message) {
        // TextUtils.isEmpty is true for null as well as an empty string, so the unchanged case
        // from doInBackground stops here.
        if (!TextUtils.isEmpty(message)) {
            b(message);
        }
        super.onPostExecute(message);
    }

    private void b(String message) {
        com.iab.omid.library.applovin.internal.AdSessionRegistry adSessionManager = com.iab.omid.library.applovin.internal.AdSessionRegistry.getInstance();
        if (adSessionManager != null) {
            for (com.iab.omid.library.applovin.adsession.InternalAdSession adSession : adSessionManager.getAdSessions()) {
                // Only sessions whose c() value is in the set c get the message. Unlike
                // WalkSendTask, this calls b rather than a on d(), passing e with the message.
                if (c.contains(adSession.c())) {
                    adSession.d().b(message, e);
                }
            }
        }
    }
}
