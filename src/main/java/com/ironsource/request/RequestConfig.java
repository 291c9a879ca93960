/*
 * Holds the settings RequestManager reads when sending: url, send type, payload encoder, enabled
 * and logging flags, and extra headers. Values are set on RequestConfigBuilder, whose defaults
 * cover anything left unset, and copied by the RequestConfig constructor.
 */
package com.ironsource.request;

import android.util.Pair;

import strings.StringDecoder;

import java.util.ArrayList;

public final class RequestConfig {
    String url;
    public boolean enabled = false;
    String type;
    ParamsEncoder encoder;
    boolean loggingEnabled = false;
    ArrayList<Pair<String, String>> headers;

    public RequestConfig(RequestConfigBuilder builder) {
        this.url = builder.url;
        this.enabled = builder.enabled;
        this.type = builder.type;
        this.encoder = builder.encoder;
        this.loggingEnabled = builder.loggingEnabled;
        // A null header list on the builder leaves headers null here.
        if (builder.headers != null)
            this.headers = new ArrayList<>(builder.headers);
    }

    public final static class RequestConfigBuilder {
        String url = StringDecoder.decode(8930);
        public boolean enabled = false;
        public String type = StringDecoder.decode(8931);
        public ParamsEncoder encoder;
        public boolean loggingEnabled = false;
        public ArrayList<Pair<String, String>> headers = new ArrayList<>();

        public RequestConfigBuilder(String url) {
            // A null or empty url keeps the builder's default.
            if (url  != null && !url.isEmpty())
            this.url = url;
        }
    }

}
