package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's game request dialog (sign-in service, not served): starts the
 * request screen for a result; a successful result lists the recipients in EXTRA_RECIPIENTS.
 */
public final class GameRequestDialog {

    public static final int REQUEST_CODE = 64210;
    public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TO = "to";
    public static final String EXTRA_RECIPIENTS = "recipients";

    public static final class Result {
        private final List<String> requestRecipients;

        Result(List<String> requestRecipients) {
            this.requestRecipients = Collections.unmodifiableList(requestRecipients);
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> CallbackManager.deliver(resultCode, data, callback, result -> {
            ArrayList<String> recipients = result.getStringArrayListExtra(EXTRA_RECIPIENTS);
            // A result with no recipients gives an empty list, and this Result has no request id,
            // unlike the SDK's, which also offers getRequestId.
            return new Result(recipients == null ? new ArrayList<>() : recipients);
        }));
    }

    public void show(GameRequestContent content) {
        activity.startActivityForResult(new Intent(ACTION_GAME_REQUEST)
                .putExtra(EXTRA_MESSAGE, content.getMessage())
                .putExtra(EXTRA_TO, content.getTo()), REQUEST_CODE);
    }
}
