package com.ironsource.request;

import java.util.Map;

/**
 * Turns the parameters of one tracked event into the text that {@link RequestManager} sends.
 */
public interface ParamsEncoder {
    String encode(Map<String, Object> params);
}
