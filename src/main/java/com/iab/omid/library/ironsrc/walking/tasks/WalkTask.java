package com.iab.omid.library.ironsrc.walking.tasks;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A walk's result on its way to the sessions whose ids are in adSessionIds.
 */
public abstract class WalkTask extends TraversalTask {
    protected final HashSet<String> adSessionIds;
    protected final JSONObject data;
    protected final long timestamp;

    /**
     * The set and the JSON object are stored as given, so changing them afterwards changes what
     * this task holds.
     */
    public WalkTask(TraversalDataProvider dataProvider, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(dataProvider);
        this.adSessionIds = adSessionIds;
        this.data = data;
        this.timestamp = timestamp;
    }
}
