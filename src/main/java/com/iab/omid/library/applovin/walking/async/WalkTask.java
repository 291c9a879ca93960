package com.iab.omid.library.applovin.walking.async;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A walk's state on its way to the sessions whose ids are in c; b holds the last state sent.
 */
public abstract class WalkTask extends AsyncTask<Object, Void, String> {
    protected final Traversal.TraversalDataProvider b;
    /**
     * Ids of the sessions to receive the message; ids with no registered session are ignored.
     */
    protected final HashSet<String> c;
    protected final JSONObject d;
    /**
     * Passed unchanged to each session's publisher along with the message.
     */
    protected final long e;

    public WalkTask(Traversal.TraversalDataProvider dataProvider, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        this.b = dataProvider;
        this.c = adSessionIds;
        this.d = data;
        this.e = timestamp;
    }
}
