/*
 * Holds one request's url, method, headers and callback together with cancel, state and sequence
 * values, and flattens the first three into a single string map.
 */
package com.ironsource.sdk.model;

import com.ironsource.sdk.listeners.SessionListener;

import static strings.StringDecoder.decode;

import java.util.HashMap;
import java.util.Map;

public final class RequestInfo {

    public String url;
    public Map<String, String> headers;
    public String method;

    public SessionListener callback;

    public boolean cancelled;

    public int state;

    public int sequence = -1;

    public RequestInfo(String url, String method, Map<String, String> headers, SessionListener callback) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.callback = callback;

        state = 0;
        cancelled = false;
    }

    /**
     * retrieve params as Map of str
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();

        // Url and method go in first, so a header using the same key replaces them in the result.
        params.put(decode(1236), url);
        params.put(decode(1237), method);

        if (headers != null)
            params.putAll(headers);

        return params;
    }

    /**
     * Writes the state under this instance's lock.
     */
    public synchronized void setState(int state) {
        this.state = state;
    }
}
