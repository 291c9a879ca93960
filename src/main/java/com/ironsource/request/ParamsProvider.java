package com.ironsource.request;

import java.util.Map;

/**
 * Supplies the parameters that {@link RequestManager} adds to every tracked event.
 */
public interface ParamsProvider {
    Map<String, Object> getParams();
}
