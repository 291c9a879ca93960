/*
 * Runs as a walk task that publishes only changes. In the background, serialize compares this
 * task's tree with the provider's last data. When they differ, it hands this.data to the provider
 * and returns its JSON text. On completion, a non-empty result goes as an update to each
 * registered session whose id is in adSessionIds. The queue is then told, whether or not anything
 * was published.
 */
package com.iab.omid.library.ironsrc.walking.tasks;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import com.iab.omid.library.ironsrc.adsession.InternalAdSession;
import com.iab.omid.library.ironsrc.b.AdSessionRegistry;
import com.iab.omid.library.ironsrc.util.JsonUtils;

public class WalkDiffTask extends WalkTask {
    public WalkDiffTask(TraversalDataProvider dataProvider, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(dataProvider, adSessionIds, data, timestamp);
    }

    private void publishResult(String data) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();

        if (registry != null) {
            for (InternalAdSession adSession : registry.getAdSessions()) {
                if (adSessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().publishUpdate(data, timestamp);
                }
            }
        }
    }

    protected String serialize(Object... objects) {
        // Nothing is published when the data has not changed.
        if (JsonUtils.jsonEquals(this.data, dataProvider.getData())) {
            // A null result makes notifyListener skip publishing. It still advances the queue.
            return null;
        }

        // Gives the provider this tree as its new data, which the next WalkDiffTask compares
        // against.
        dataProvider.populate(this.data);

        return this.data.toString();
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
        // TextUtils.isEmpty covers the null that serialize returns when nothing changed.
        if (!TextUtils.isEmpty(data)) {
            publishResult(data);
        }

        super.notifyListener(data);
    }
}
