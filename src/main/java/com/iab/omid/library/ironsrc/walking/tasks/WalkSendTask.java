/*
 * Runs as a walk task that always publishes the full state. serialize returns this task's JSON as
 * text. On completion, that text goes through publishState to each registered session whose id is
 * in adSessionIds. super.notifyListener then lets the queue start its next task.
 */
package com.iab.omid.library.ironsrc.walking.tasks;

import java.util.HashSet;

import org.json.JSONObject;

import com.iab.omid.library.ironsrc.adsession.InternalAdSession;
import com.iab.omid.library.ironsrc.b.AdSessionRegistry;

public class WalkSendTask extends WalkTask {
    public WalkSendTask(TraversalDataProvider dataProvider, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(dataProvider, adSessionIds, data, timestamp);
    }

    private void publishResult(String data) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();

        if (registry != null) {
            for (InternalAdSession adSession : registry.getAdSessions()) {
                if (adSessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().publishState(data, timestamp);
                }
            }
        }
    }

    /**
     * The provider is not consulted and nothing is compared, so every run sends the whole tree.
     */
    protected String serialize(Object... objects) {
        return data.toString();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return serialize(params);
    }

    @Override
    protected void onPostExecute(Object data) {
        notifyListener((String) data);
    }

    @Override
    protected void notifyListener(String data) {
        // Publishing comes before super.notifyListener, so all matching sessions receive this
        // state before the queue's next task starts.
        publishResult(data);
        super.notifyListener(data);
    }
}
