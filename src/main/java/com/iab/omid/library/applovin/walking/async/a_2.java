package com.iab.omid.library.applovin.walking.async;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A walk's state on its way to the sessions whose ids are in c; b holds the last state sent.
 */
public abstract class a_2 extends AsyncTask<Object, Void, String> {
    protected final b.b_2 b;
    protected final HashSet<String> c;
    protected final JSONObject d;
    protected final long e;

    public a_2(b.b_2 callback, HashSet<String> filterSet, JSONObject jsonMessage, long timeMsLimit) {
        this.b = callback;
        this.c = filterSet;
        this.d = jsonMessage;
        this.e = timeMsLimit;
    }
}
