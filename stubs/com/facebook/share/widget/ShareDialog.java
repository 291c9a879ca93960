package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's share dialog (sign-in service, not served): starts the share
 * screen for a result with the link or the photos; the result comes back through the
 * CallbackManager.
 */
public final class ShareDialog {

    public static final int REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_PHOTOS = "photos";

    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // The result intent is ignored, so the Result has no post id, unlike the SDK's, which
        // offers getPostId.
        callbackManager.register(REQUEST_CODE, (resultCode, data) ->
                CallbackManager.deliver(resultCode, data, callback, result -> new Sharer.Result()));
    }

    /**
     * The mode is ignored, unlike the SDK, which uses it to choose between native, web and feed
     * sharing.
     */
    public void show(ShareContent content, Mode mode) {
        Intent intent = new Intent(ACTION_SHARE);
        if (content instanceof ShareLinkContent) {
            intent.putExtra(EXTRA_LINK, ((ShareLinkContent) content).getContentUrl());
        } else if (content instanceof SharePhotoContent) {
            ArrayList<Bitmap> photos = new ArrayList<>();
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                photos.add(photo.getBitmap());
            }
            intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
