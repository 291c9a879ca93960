package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

/**
 * Stand-in for the Facebook SDK's app invite dialog (sign-in service, not served): starts the
 * invite screen for a result; the result comes back through the CallbackManager.
 */
public final class AppInviteDialog {

    public static final int REQUEST_CODE = 64213;
    public static final String ACTION_APP_INVITE = "com.facebook.APP_INVITE";
    public static final String EXTRA_APPLINK_URL = "applink_url";
    public static final String EXTRA_PREVIEW_IMAGE_URL = "preview_image_url";

    public static final class Result {
        Result() {
        }
    }

    /**
     * The activity is ignored and only the static show starts the screen, unlike the SDK's dialog,
     * which keeps its activity.
     */
    public AppInviteDialog(Activity activity) {
    }

    public static boolean canShow() {
        // Always true in this stub, without the availability check the SDK makes.
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        activity.startActivityForResult(new Intent(ACTION_APP_INVITE)
                .putExtra(EXTRA_APPLINK_URL, content.getApplinkUrl())
                .putExtra(EXTRA_PREVIEW_IMAGE_URL, content.getPreviewImageUrl()), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) ->
                CallbackManager.deliver(resultCode, data, callback, result -> new Result()));
    }
}
