/*
 * Parses a JSON string once at construction and copies five known string keys into fields; hasUrl
 * records whether the url key exists, even if its value could not be read.
 */
package com.ironsource.sdk.model;

import strings.StringDecoder;

/**
 * Reads known keys of a json configuration into fields
 */
public final class ParsedConfig extends JsonWrapper {

    private static String idKey;
    private static String urlKey;
    private static String nameKey;
    private static String typeKey;
    private static String valueKey;
    private String id;
    public String url;
    public boolean hasUrl;
    private String name;
    private String type;
    public String value;

    static {
        // decodes the static key strings of this class
        StringDecoder.decodeStaticFields(ParsedConfig.class, 432);
    }

    public ParsedConfig(String data) {
        super(data);

        // A missing key leaves its field null, and getString also gives null when the value cannot
        // be read.
        if (has(idKey)) {
            id = getString(idKey);
        }

        hasUrl = has(urlKey);
        if(hasUrl)
            url = getString(urlKey);

        if (has(nameKey))
            name = getString(nameKey);

        if (has(typeKey))
            type = getString(typeKey);

        if (has(valueKey))
            value = getString(valueKey);


    }
}
