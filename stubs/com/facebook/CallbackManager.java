package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the Facebook SDK's callback manager (sign-in service, not served). Login and the
 * dialogs start a screen for a result and register here under their request code (a later
 * registration replaces the earlier one); the host hands the result back through
 * onActivityResult. A cancelled result cancels; a result with EXTRA_ERROR fails with that message.
 */
public final class CallbackManager {

    public static final String EXTRA_ERROR = "com.facebook.error";

    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    private CallbackManager() {
    }

    public synchronized void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler;
        synchronized (this) {
            handler = handlers.get(requestCode);
        }
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }

    /** Hands a screen's result to a callback: cancel, error, or success with what the result makes. */
    public static <T> void deliver(int resultCode, Intent data, FacebookCallback<T> callback, Function<Intent, T> success) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data != null && data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
        } else {
            T result;
            try {
                result = success.apply(data == null ? new Intent() : data);
            } catch (FacebookException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(result);
        }
    }
}
