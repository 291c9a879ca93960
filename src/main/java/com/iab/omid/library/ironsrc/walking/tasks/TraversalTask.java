/*
 * Base AsyncTask for the walk jobs. Each task holds a data provider and an optional listener. When
 * the background work ends, onPostExecute casts the result to String and passes it to
 * notifyListener. Subclasses override notifyListener to publish first, then call super so the
 * listener is told.
 */
package com.iab.omid.library.ironsrc.walking.tasks;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class TraversalTask extends AsyncTask {

    private TraversalListener listener;
    protected final TraversalDataProvider dataProvider;

    public TraversalTask(TraversalDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void setListener(TraversalListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object data) {
        // The result must be a String or null. Any other type throws ClassCastException here.
        notifyListener((String) data);
    }

    /**
     * The data argument is unused here. The listener learns only which task finished.
     */
    protected void notifyListener(String data) {
        if (listener != null) {
            listener.onTaskFinished(this);
        }
    }

    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public interface TraversalDataProvider {
        JSONObject getData();

        void populate(JSONObject data);
    }

    public interface TraversalListener {
        void onTaskFinished(TraversalTask task);
    }
}
