package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad network's banner view: a real View of its ad size. A load answers on the
 * main thread from the ad unit id; a loaded banner draws one solid block and counts an
 * impression when it is on screen at load.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null ad unit id fails to load here; the SDK throws IllegalStateException when size
            // or unit id is unset.
            LoadAdError error = AdRequest.answer(adUnitId);
            if (error != null) {
                adListener.onAdFailedToLoad(error);
                return;
            }
            loaded = true;
            invalidate();
            adListener.onAdLoaded();
            if (isShown()) {
                adListener.onAdImpression();
            }
        });
    }

    /** The stand-in has no refresh timer to stop. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loaded = false;
        adListener = new AdListener() {
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        setMeasuredDimension(adSize == null ? 0 : adSize.getWidthInPixels(context),
                adSize == null ? 0 : adSize.getHeightInPixels(context));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) {
            canvas.drawColor(Color.rgb(66, 133, 244));
        }
    }
}
