/*
 * Sends one HTTP request on a background thread and reports whether the server answered with
 * status 200. The params must come as body, url and a header list; the list is not sent but handed
 * back with the result to the listener.
 */
package com.ironsource.cache;

import android.os.AsyncTask;
import android.util.Pair;

import com.ironsource.network.HttpClient;
import com.ironsource.network.HttpResponse;

import strings.StringDecoder;

import java.util.ArrayList;

public final class PingTask extends AsyncTask<Object, Void, Boolean> {

    private PingListener listener;
    private ArrayList headers;

    public PingTask(PingListener listener) {
        this.listener = listener;
    }

    public PingTask() {

    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return checkConnection(params);
    }


    private Boolean checkConnection(Object[] params) {

        try {

            // Stored first, so the listener still receives it when a later step fails.
            this.headers = (ArrayList) params[2];
            String url = (String) params[1];
            String body = (String) params[0];

            // Only this one fixed header goes with the request.
            ArrayList<Pair<String, String>> headers = new ArrayList<>();
            headers.add(new Pair<>(StringDecoder.decode(15211), StringDecoder.decode(15212)));

            HttpResponse response = HttpClient.request(url, body, headers);
            return response.responseCode == 200;

        } catch (Exception e) {
            // A bad cast, a missing param, a rejected empty url or body, or a network error all
            // yield false.
            return false;
        }

    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (listener != null)
            listener.onResult(
                    headers,
                    success
            );

    }

}
