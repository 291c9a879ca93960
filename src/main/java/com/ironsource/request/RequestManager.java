/*
 * Turns tracked events into encoded payloads and sends them in the background as a RequestConfig
 * directs. track merges the event name, the provider's extra params and the event properties into
 * one map, encodes it on the calling thread and queues a RequestTask. The task sends the payload
 * either through HttpClient.request or as a URL query, chosen by the configured type. A
 * single-thread executor sends queued requests one at a time, in the order they were tracked.
 */
package com.ironsource.request;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.ironsource.network.HttpClient;
import com.ironsource.network.HttpResponse;

import strings.StringDecoder;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestManager {
    RequestConfig config;
    private ParamsEncoder encoder;
    private ParamsProvider extras;
    private ExecutorService executor;

    public RequestManager(RequestConfig config, ParamsProvider extras) {
        // Both the config and its encoder are required; a failed check throws before any executor
        // is created.
        if (config == null) throw new InvalidParameterException(StringDecoder.decode(33023));
        if (config.encoder == null) throw new InvalidParameterException(StringDecoder.decode(33022));
        this.config = config;
        this.extras = extras;
        this.encoder = config.encoder;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Safely put all elements from src to dst. Any exception will be catched and ignored in order
     * not to break the flow of the calling method.
     *
     * @param dst the destination map to put elements in.
     * @param src the source map to put elements from.
     */
    private static void putAllSafely(Map dst, Map src) {
        try {
            dst.putAll(src);
        } catch (Exception ignored) {
        }
    }

    void log(String msg) {
        // Writes only when the config turns logging on.
        if (config.loggingEnabled)
            Log.d(StringDecoder.decode(33024), msg);

    }

    public void track(String eventName, Map<String, Object> props) {
        // Logging happens before the enabled check, so events dropped below still show in the log.
        log(String.format(Locale.ENGLISH, StringDecoder.decode(33025), eventName, String.valueOf(props)));
        // A disabled config or an empty event name sends nothing.
        if (!config.enabled || eventName.isEmpty()) {
            return;
        }
        // Later puts override earlier ones, so a props entry with the event-name key or an extra
        // param's key replaces that value.
        final Map<String, Object> data = new HashMap<>();
        data.put(StringDecoder.decode(33026), eventName);
        // Null extras are skipped; a null props map or a failing copy is swallowed by
        // putAllSafely.
        if (extras != null) putAllSafely(data, extras.getParams());
        putAllSafely(data, props);
        final String payload = encoder.encode(data);
        executor.submit(new RequestTask(this, payload));

    }

    static final class RequestTask implements Runnable {
        private String payload;
        private RequestManager manager;

        RequestTask(RequestManager manager, String payload) {
            this.manager = manager;
            this.payload = payload;
        }

        @Override
        public void run() {
            final String queryMethod = StringDecoder.decode(27616);
            try {
                HttpResponse response = new HttpResponse();
                RequestConfig config = this.manager.config;
                // Each request gets its own copy of the config's headers; a null header list
                // throws here and is caught below.
                ArrayList<Pair<String, String>> headers = new ArrayList<>(config.headers);
                if (StringDecoder.decode(27617).equals(config.type)) {
                    response = HttpClient.request(
                            config.url,
                            payload,
                            headers
                    );

                } else if (queryMethod.equals(config.type)) {
                    // The payload goes into the URL query for this method
                    Uri uri = Uri.parse(config.url)
                            .buildUpon()
                            .encodedQuery(payload)
                            .build();
                    final HttpClient.HttpRequest.HttpRequestBuilder builder;
                    builder = new HttpClient.HttpRequest.HttpRequestBuilder();
                    builder.url = uri.toString();
                    // The payload is set as the body too, since sendRequest rejects a null or
                    // empty body.
                    builder.body = payload;
                    builder.method = queryMethod;
                    builder.addHeaders(headers);
                    HttpClient.HttpRequest request = builder.build();
                    response = HttpClient.sendRequest(request);

                }
                // If the type matches neither branch, no request is made and the code of the blank
                // HttpResponse is logged.
                manager.log(StringDecoder.decode(27618) + response.responseCode);
            } catch (Exception e) {
                // Failures are printed and dropped; the request is not retried.
                e.printStackTrace();
            }
        }
    }

}
