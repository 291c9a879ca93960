package com.ironsource.mediationsdk.a;

import com.ironsource.mediationsdk.events.MediationEvent;

import org.json.JSONObject;

/**
 * An event handed to an events manager: its id and data, stamped with the time it was made.
 */
public class c_2 extends MediationEvent {

    public c_2(int id, JSONObject data) {
        super(id, System.currentTimeMillis(), data);
    }

    public int a() {
        return getId();
    }
}
