/*
 * Shows an AdMob banner in a view added over the activity's content, placed by one of seven
 * position codes and kept clear of display cutouts. A constructor creates the hidden view on the
 * UI thread. LoadAd then requests an ad and can reveal it when it arrives, Show and Hide toggle
 * visibility while resuming or pausing the view, and Destroy tears it down. All view work goes
 * through runOnUiThread, so calls made from a single thread run in the order they were made. Ad
 * events are passed to native code together with the callback address given at construction.
 */
package com.syvodor.admob;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import strings.StringDecoder;

// Encapsulates Banner Ads.
public class AGBannerAd {
    /**
     * These position codes are read by getGravityFromPosition. mPosition is set only in the
     * constructors, so the code chosen at construction is the only one ever used.
     */
    public static final int POSITION_TOP = 0;
    public static final int POSITION_BOTTOM = 1;
    public static final int POSITION_TOP_LEFT = 2;
    public static final int POSITION_TOP_RIGHT = 3;
    public static final int POSITION_BOTTOM_LEFT = 4;
    public static final int POSITION_BOTTOM_RIGHT = 5;
    public static final int POSITION_CENTER = 6;

    static {
        StringDecoder.init(AGBannerAd.class, 273);
    }

    /**
     * Created inside the constructor's posted runnable, so it stays null until that runnable has
     * run. This is why Destroy checks it.
     */
    private AdView mAdView;
    private Activity mActivity;
    private int mPosition;
    /**
     * An opaque address handed back unchanged to every native callback.
     */
    private long mCallbackAddr;

    /**
     * Constructor
     *
     * @param activity Main Activity
     * @param adUnitId Ad ID
     * @param width Banner width
     * @param height Banner height
     * @param position Initial position
     * @param callbackAddr Callback address
     */
    public AGBannerAd(Activity activity, final String adUnitId, final int width, final int height, int position, long callbackAddr) {
        mActivity = activity;
        mPosition = position;
        mCallbackAddr = callbackAddr;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView = new AdView(mActivity);
                // Width and height go to AdSize as given. The banner starts GONE, so nothing shows
                // until a load with visible set or a call to Show.
                mAdView.setAdSize(new AdSize(width, height));
                mAdView.setAdUnitId(adUnitId);
                mAdView.setBackgroundColor(Color.TRANSPARENT);
                mAdView.setVisibility(View.GONE);

                // Layout params are computed once, here. Gravity and cutout margins are not
                // recomputed afterwards.
                mActivity.addContentView(mAdView, getLayoutParams());
            }
        });
    }

    /**
     * Constructor
     *
     * @param activity Main activity
     * @param adUnitId Ad ID
     * @param position Initial position
     * @param callbackAddr Callback address
     */
    public AGBannerAd(Activity activity, final String adUnitId, int position, long callbackAddr) {
        mActivity = activity;
        mPosition = position;
        mCallbackAddr = callbackAddr;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView = new AdView(mActivity);
                // Uses the SDK's smart banner size instead of a fixed width and height. Everything
                // else matches the other constructor.
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                mAdView.setBackgroundColor(Color.TRANSPARENT);
                mAdView.setVisibility(View.GONE);

                mActivity.addContentView(mAdView, getLayoutParams());
            }
        });
    }

    private int getGravityFromPosition(int position) {
        int gravity;
        // Codes outside 0..6 fall back to bottom-center, the same as POSITION_BOTTOM. LEFT and
        // RIGHT are absolute gravities, so they do not flip in right-to-left layouts.
        switch (position) {
            case POSITION_TOP:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_BOTTOM:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_TOP_LEFT:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_TOP_RIGHT:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                gravity = Gravity.CENTER;
                break;
            default:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        return gravity;
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = getGravityFromPosition(mPosition);

        Insets insets = getSafeInsets();
        // Bottom, left and right margins apply to every position, but the top margin applies only
        // to top positions. For example, with a cutout insetting the top by 80 px and the bottom
        // by 0, POSITION_BOTTOM gets topMargin 0 and bottomMargin 0, while POSITION_TOP gets
        // topMargin 80.
        frameLayoutParams.bottomMargin = insets.bottom;
        frameLayoutParams.rightMargin = insets.right;
        frameLayoutParams.leftMargin = insets.left;
        // top, top left and top right positions also respect the top inset
        if (mPosition == POSITION_TOP || mPosition == POSITION_TOP_LEFT || mPosition == POSITION_TOP_RIGHT) {
            frameLayoutParams.topMargin = insets.top;
        }

        return frameLayoutParams;
    }

    /**
     * Pixel distances per edge. All four stay zero unless a display cutout reports safe insets.
     */
    private static class Insets {
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
    }

    private Insets getSafeInsets() {
        Insets insets = new Insets();

        // Display cutouts exist only from API 28. On older systems, or when the window, its root
        // insets (null while the decor view is not attached) or the cutout is missing, all four
        // insets stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = mActivity.getWindow();
            if (window != null) {
                WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        insets.top = displayCutout.getSafeInsetTop();
                        insets.left = displayCutout.getSafeInsetLeft();
                        insets.bottom = displayCutout.getSafeInsetBottom();
                        insets.right = displayCutout.getSafeInsetRight();
                    }
                }
            }
        }
        return insets;
    }

    /**
     * Destroys a banner and frees its resources.
     */
    public void Destroy() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is destroyed before it is detached. The parent check skips removal when
                // the view was never attached or was already removed. mAdView keeps its reference
                // afterwards.
                if (mAdView != null) {
                    mAdView.destroy();

                    ViewParent vp = mAdView.getParent();
                    if (vp instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) vp;
                        vg.removeView(mAdView);
                    }
                }
            }
        });
    }

    /**
     * Hides the banner
     */
    public void Hide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pairs with Show: hiding also pauses the view, and Show resumes it.
                mAdView.setVisibility(View.GONE);
                mAdView.pause();
            }
        });
    }

    /**
     * Loads a new banner, optionally showing it upon loading
     *
     * @param visible Show banner upon loading
     */
    public void LoadAd(final boolean visible) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request is built at load time, so it reflects the personalization flag as it
                // stands at this moment.
                AdRequest defaultAdRequest = AGAdSubsystem.getDefaultAdRequest();

                // Each call replaces the previous listener, so the visible value from the latest
                // LoadAd decides whether a loaded ad is shown.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        // Clicks are only logged; no native callback is made for them.
                        AGUtils.logMethodCall(AGBannerAd.class, StringDecoder.decode(1648));
                    }

                    @Override
                    public void onAdClosed() {
                        AGUtils.logMethodCall(AGBannerAd.class, StringDecoder.decode(1649));

                        onAdClosedCallback(mCallbackAddr);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AGUtils.logMethodCall(AGBannerAd.class, StringDecoder.decode(1650), loadAdError.toString());
                        // The native side receives both the raw SDK error code and a message built
                        // from its reason text.
                        String msg = String.format(StringDecoder.decode(1651), AGUtils.getErrorReason(loadAdError.getCode()));
                        onAdFailedToLoadCallback(mCallbackAddr, loadAdError.getCode(), msg);
                    }

                    @Override
                    public void onAdImpression() {
                        AGUtils.logMethodCall(AGBannerAd.class, StringDecoder.decode(1652));
                        super.onAdImpression();

                        AGBannerAd.onAdImpression(mCallbackAddr);
                    }

                    @Override
                    public void onAdLoaded() {
                        AGUtils.logMethodCall(AGBannerAd.class, StringDecoder.decode(1653));
                        // With visible false, the view keeps its current visibility. It stays GONE
                        // after construction or Hide, and stays shown if Show was called earlier.
                        if (visible) {
                            mAdView.setVisibility(View.VISIBLE);
                        }
                        onAdLoadedCallback(mCallbackAddr);
                    }

                    @Override
                    public void onAdOpened() {
                        AGUtils.logMethodCall(AGBannerAd.class, StringDecoder.decode(1654));
                        onAdOpenedCallback(mCallbackAddr);
                    }
                });

                mAdView.loadAd(defaultAdRequest);
            }
        });
    }

    /**
     * Shows the banner if present
     */
    public void Show() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Makes the view visible even before an ad has loaded, and does not start a load.
                mAdView.setVisibility(View.VISIBLE);
                mAdView.resume();
            }
        });
    }

    // Native methods
    public static native void onAdClosedCallback(long callbackAddr);

    /**
     * Implemented in native code. Each one receives the address given to the constructor, so the
     * native side can route the event.
     */
    public static native void onAdFailedToLoadCallback(long callbackAddr, int errorCode, String errorMessage);

    public static native void onAdImpression(long callbackAddr);

    public static native void onAdLeftApplicationCallback(long callbackAddr);

    public static native void onAdLoadedCallback(long callbackAddr);

    public static native void onAdOpenedCallback(long callbackAddr);
}
