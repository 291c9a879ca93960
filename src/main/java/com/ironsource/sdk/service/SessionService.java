/*
 * Holds one process-wide session record, made of the app key, user id and extra JSON, behind a
 * lazily created singleton. Every accessor is synchronized on the instance, so a value set on one
 * thread is seen by others. reset clears all fields and replaces the extra data with a fresh empty
 * object.
 */
package com.ironsource.sdk.service;

import android.content.Context;

import org.json.JSONObject;

/**
 * The session's app key, user id and extra data.
 */
public final class SessionService {
    private static SessionService instance;

    private Context context;
    private String appKey;
    private String userId;
    private JSONObject extraData = new JSONObject();

    public static synchronized SessionService getInstance() {
        if (instance == null) {
            instance = new SessionService();
        }
        return instance;
    }

    public synchronized void reset() {
        context = null;
        appKey = null;
        userId = null;
        extraData = new JSONObject();
    }

    public synchronized void init(Context context, String appKey, String userId) {
        // Keeps only the application context, so an activity passed in is not held. A null context
        // throws here before any field changes.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.userId = userId;
    }

    public synchronized void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setExtraData(JSONObject extraData) {
        // Stores the object as given, so a null is kept and getExtraData returns null until reset
        // runs.
        this.extraData = extraData;
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized JSONObject getExtraData() {
        return extraData;
    }
}
