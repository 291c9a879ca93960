package com.ironsource.network;

/**
 * The status code and body text of a reply read by {@link HttpClient}.
 */
public class HttpResponse {
    public int responseCode;
    /**
     * Until assigned, responseCode is 0 and body is null.
     */
    public String body;
}
