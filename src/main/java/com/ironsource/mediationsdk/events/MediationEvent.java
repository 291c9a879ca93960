package com.ironsource.mediationsdk.events;

import org.json.JSONObject;

/**
 * One stored mediation event: its id, the time it happened and its data.
 */
public class MediationEvent {
    private final int id;
    /**
     * Milliseconds as the caller gives them; EventData passes System.currentTimeMillis().
     */
    private final long timestamp;
    private final JSONObject data;

    public MediationEvent(int id, long timestamp, JSONObject data) {
        this.id = id;
        this.timestamp = timestamp;
        // A null payload becomes an empty object, so getAdditionalData() returns "{}" and does not
        // throw.
        this.data = data == null ? new JSONObject() : data;
    }

    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The data as JSON text.
     */
    public String getAdditionalData() {
        return data.toString();
    }
}
