package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Messaging's message: the String extras of the delivering intent are the
 * data payload; a Bundle extra under NOTIFICATION is the notification part, which p() gives
 * (null for a data-only message).
 */
public class RemoteMessage {

    public static final String NOTIFICATION = "notification";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        Bundle payload = extras != null ? extras : new Bundle();
        for (String key : payload.keySet()) {
            Object value = payload.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        // Notification keeps no fields; Firebase's has title and body.
        notification = payload.getBundle(NOTIFICATION) != null ? new Notification() : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification p() {
        return notification;
    }

    /** The notification part of a message. */
    public static class Notification {
    }
}
