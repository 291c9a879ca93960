package com.ironsource.sdk.controller;

import com.ironsource.sdk.listeners.SessionListener;
import com.ironsource.sdk.model.AdTypes;
import com.ironsource.sdk.model.RequestInfo;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The requests of each format, by instance id.
 */
public final class AdStore {
    /**
     * Inner maps are created on the first add for their format. Guarded by the instance lock.
     */
    private final Map<AdTypes.AdFormat, Map<String, RequestInfo>> requests = new EnumMap<>(AdTypes.AdFormat.class);

    public synchronized RequestInfo getRequest(AdTypes.AdFormat format, String id) {
        Map<String, RequestInfo> byId = requests.get(format);
        return byId == null ? null : byId.get(id);
    }

    /**
     * A second add with the same format and id replaces the first request.
     */
    public synchronized void addRequest(AdTypes.AdFormat format, String id, RequestInfo request) {
        Map<String, RequestInfo> byId = requests.get(format);
        if (byId == null) {
            byId = new HashMap<>();
            requests.put(format, byId);
        }
        byId.put(id, request);
    }

    /**
     * Builds a request under the instance id, with the format as its ad unit and the params as its
     * headers, and stores it.
     */
    public RequestInfo createRequest(AdTypes.AdFormat format, String id, Map<String, String> params, SessionListener listener) {
        // The format name becomes the ad unit, e.g. "Banner". A request for an id that is already
        // stored replaces it.
        RequestInfo request = new RequestInfo(id, format.name(), params, listener);
        addRequest(format, id, request);
        return request;
    }
}
