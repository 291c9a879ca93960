package com.ironsource.mediationsdk.a;

import com.ironsource.mediationsdk.events.MediationEvent;

import org.json.JSONObject;

/**
 * An event handed to an events manager: its id and data, stamped with the time it was made.
 */
public class EventData extends MediationEvent {

    public EventData(int id, JSONObject data) {
        // The time is taken when the object is built, not when it is sent.
        super(id, System.currentTimeMillis(), data);
    }
}
