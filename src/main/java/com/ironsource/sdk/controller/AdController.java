/*
 * Turns SDK calls into scripts for the controller page and turns the page's replies into listener
 * callbacks. Each call builds its parameters through withMap and is sent through send, which
 * queues the script in pendingScripts until ready() flips pageReady and flushes the queue. The
 * WebController's bridge hands each reply to the constructor's callback, which posts it to the
 * main thread for handleMessage. handleMessage then routes the reply to the listener stored for
 * its format by the latest init, load or show call. The available set tracks ids that have loaded
 * but not yet shown. A banner's loadSuccess builds its view from the activity in ActivityHelper
 * and the size stored in AdStore.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.ironsource.sdk.AdEventListener;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.ads.SdkAdManager;
import com.ironsource.sdk.listeners.LoadListener;
import com.ironsource.sdk.listeners.internal.BannerEventListener;
import com.ironsource.sdk.listeners.internal.InterstitialEventListener;
import com.ironsource.sdk.listeners.internal.ResponseListener;
import com.ironsource.sdk.model.AdTypes.AdFormat;
import com.ironsource.sdk.model.ParsedConfig;
import com.ironsource.sdk.model.RequestInfo;
import com.ironsource.sdk.service.SessionService;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;
import com.ironsource.sdk.webview.AdProperties;
import com.ironsource.sdk.webview2.AdWebController;
import com.ironsource.sdk.webview2.ContainerView;
import com.ironsource.sdk.webview2.LoadUrlTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the main controller page. Each call becomes a script for the page, held back until the page
 * is ready; the page's answers come back through the WebController's JavaScript interface and go to
 * the listener handed in for their format.
 *
 * A page message is a JSON object: "event" (ready, initSuccess, initFailed, loadSuccess, loadFailed,
 * showSuccess, showFailed, clicked, opened, closed, credited, noMoreOffers, notification), "format"
 * (an AdFormat name), "id" (the instance id), and as the event needs "error", "amount", "eventId",
 * "data" and, for a banner's loadSuccess, "url" (the ad page).
 */
public final class AdController implements AdProperties {
    private static final String TAG = "AdController";

    /**
     * Created once in the constructor; destroy() tears it down and nothing in this class recreates
     * it.
     */
    public WebController webController;

    /**
     * This handler is tied to the main looper, so page messages and posted tasks run on the UI
     * thread in the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActivityHelper activityHelper;
    private final SessionService sessionService;
    private final AdStore adStore;
    /**
     * Holds the scripts built before the page is ready, in call order; ready() flushes and clears
     * them, and destroy() drops them.
     */
    private final List<String> pendingScripts = new ArrayList<>();
    /**
     * Holds ids with a loadSuccess not yet followed by a showSuccess. The set is not split by
     * format, so the same id under two formats shares one entry. Access is synchronized on the set
     * itself, so isAvailable can read it from any thread.
     */
    private final Set<String> available = new HashSet<>();
    /**
     * Set by ready() and never reset, so once the page is ready every later script goes straight
     * to it.
     */
    private boolean pageReady;

    /**
     * Receives the page's ready event. The last call among the three init methods and runCommand
     * sets it, and each call replaces the one before. The three format listeners below are
     * likewise replaced by the latest call for their format, and a replaced listener receives no
     * more events.
     */
    private AdEventListener eventListener;
    private ResponseListener rewardedListener;
    private InterstitialEventListener interstitialListener;
    private BannerEventListener bannerListener;

    public AdController(Context context, ActivityHelper activityHelper, SessionService sessionService, AdStore adStore) {
        this.activityHelper = activityHelper;
        this.sessionService = sessionService;
        this.adStore = adStore;
        this.webController = new WebController(context, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String message) {
                // JavaScript interface methods run on a WebView background thread, so each message
                // is posted to the main looper before handleMessage touches listeners or the
                // available set.
                post(new Runnable() {
                    @Override
                    public void run() {
                        handleMessage(message);
                    }
                });
            }
        });
    }

    /**
     * Runs the task on the main thread after every task posted before it.
     */
    public void post(Runnable task) {
        handler.post(task);
    }

    /**
     * The page is ready: the scripts held back so far go to it in order.
     */
    public void ready() {
        // The queued scripts run in the order they were added. Clearing after the loop keeps a
        // second ready() from replaying them.
        pageReady = true;
        for (String script : pendingScripts) {
            webController.runScript(script);
        }
        pendingScripts.clear();
    }

    public void resume() {
        webController.onResume();
    }

    public void pause() {
        webController.onPause();
    }

    public void onActivityResumed(Activity activity) {
        // The activity is stored before the page is told, so a banner loaded after this resume is
        // built on this activity. onActivityPaused does not clear it.
        activityHelper.setActivity(activity);
        call("onActivityResumed", null, null);
    }

    public void onActivityPaused(Activity activity) {
        call("onActivityPaused", null, null);
    }

    public void destroy() {
        // This removes tasks from this class's handler only, including page messages not yet
        // handled; scripts already passed to runScript go through WebController's own handler.
        handler.removeCallbacksAndMessages(null);
        pendingScripts.clear();
        webController.destroy();
    }

    /**
     * Loads the controller page the caller names under "url" and starts it with the session values.
     */
    public void initWithListener(String appKey, String userId, Map<String, String> params, LoadListener listener) {
        // The page is loaded only when params holds a non-null url; the initController script is
        // queued either way and waits for the page's ready.
        if (params != null && params.get("url") != null) {
            webController.loadUrl(params.get("url"));
        }
        // params entries are merged over appKey and userId, and extraData is added last. For
        // example, params {url:u, appKey:x} gives {appKey:x, userId:..., url:u, extraData:...}.
        call("initController", session(appKey, userId), params);
    }

    public void startSession(String appKey, String userId, LoadListener listener) {
        call("startSession", session(appKey, userId), null);
    }

    public void updateConfig(JSONObject config) {
        // A null config is sent as an empty object.
        send("updateConfig", config != null ? config.toString() : "{}");
    }

    public void initRewarded(String appKey, String userId, RequestInfo request, ResponseListener listener) {
        rewardedListener = listener;
        eventListener = listener;
        // The buildParams entries override appKey and userId when the keys match. Both listeners
        // change here, so the page's next ready also goes to this listener.
        call("initRewardedVideo", session(appKey, userId), request.buildParams());
    }

    public void initInterstitial(String appKey, String userId, RequestInfo request, InterstitialEventListener listener) {
        interstitialListener = listener;
        eventListener = listener;
        call("initInterstitial", session(appKey, userId), request.buildParams());
    }

    public void initBanner(String appKey, String userId, RequestInfo request, BannerEventListener listener) {
        bannerListener = listener;
        eventListener = listener;
        call("initBanner", session(appKey, userId), request.buildParams());
    }

    public void loadInterstitialRequest(RequestInfo request, Map<String, String> auctionData, InterstitialEventListener listener) {
        interstitialListener = listener;
        // new JSONObject copies the request params, and auction entries then override any key with
        // the same name. Load and show calls leave eventListener unchanged.
        call("loadInterstitial", withMap(new JSONObject(request.buildParams()), auctionData), null);
    }

    public void loadBannerRequest(RequestInfo request, Map<String, String> auctionData, BannerEventListener listener) {
        bannerListener = listener;
        call("loadBanner", withMap(new JSONObject(request.buildParams()), auctionData), null);
    }

    public void showInterstitial(RequestInfo request, Map<String, String> additionalData, SdkAdManager listener) {
        interstitialListener = listener;
        call("showInterstitial", withMap(new JSONObject(request.buildParams()), additionalData), null);
    }

    public void showBanner(Map<String, String> params, LoadListener listener) {
        // The listener argument is not kept; banner results come back through the bannerListener
        // set by initBanner or loadBannerRequest.
        call("showBanner", null, params);
    }

    public boolean isAvailable(String instanceId) {
        synchronized (available) {
            // Becomes true after a loadSuccess for this id and false again after a showSuccess for
            // the same id, whatever the format.
            return available.contains(instanceId);
        }
    }

    public void runCommand(String functionName, SdkAdManager listener) {
        eventListener = listener;
        // functionName itself becomes the page function, called with an empty object; the listener
        // also becomes the receiver of ready.
        send(functionName, "{}");
    }

    public void handleJson(JSONObject json, ResponseListener listener) {
        rewardedListener = listener;
        // Unlike updateConfig, json must not be null, because toString is called on it directly.
        send("handleJson", json.toString());
    }

    public void sendMessage(JSONObject message, InterstitialEventListener listener) {
        interstitialListener = listener;
        send("sendMessage", message.toString());
    }

    /**
     * A message of an ad's own page, passed on to the controller page.
     */
    @Override
    public void onMessage(String event, String data, String controllerId) {
        if (event != null) {
            // A null event sends nothing. controllerId and data go under id and data without URL
            // encoding.
            send(event, WebController.buildParams("id", controllerId, "data", data, null, null, null, null, null, false));
        }
    }

    @Override
    public void onMessage(String event, JSONObject data) {
        if (event != null) {
            send(event, data != null ? data.toString() : "{}");
        }
    }

    private static JSONObject session(String appKey, String userId) {
        // org.json removes a key when it is put with a null value, so appKey k and a null userId
        // give {appKey:k} with no userId key.
        return withMap(new JSONObject(), null, "appKey", appKey, "userId", userId);
    }

    private static JSONObject withMap(JSONObject target, Map<String, String> map, String... pairs) {
        try {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    target.put(entry.getKey(), entry.getValue());
                }
            }
            // Pairs are read two at a time as key then value, so callers pass an even count:
            // session passes four and the other callers pass none.
            for (int i = 0; i < pairs.length; i += 2) {
                target.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A failing put is only logged; entries already added stay, so the object sent may be
            // partial.
            Logger.e(TAG, e.getMessage());
        }
        return target;
    }

    private void call(String function, JSONObject params, Map<String, String> extra) {
        JSONObject all = withMap(params != null ? params : new JSONObject(), extra);
        // Only these two functions carry SessionService's extraData. It is added after the merge,
        // so it overrides any extraData key that came from params.
        if (function.equals("startSession") || function.equals("initController")) {
            try {
                all.put("extraData", sessionService.getExtraData());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        send(function, all.toString());
    }

    private void send(String function, String params) {
        // buildScript quotes the params as one JSON string literal; for example
        // send("updateConfig", "{}") builds updateConfig("{}"); and the page parses the text
        // itself.
        String script = WebController.buildScript(function, params);
        // Even when the page is ready, runScript posts the script to the main thread instead of
        // evaluating it here.
        if (pageReady) {
            webController.runScript(script);
        } else {
            pendingScripts.add(script);
        }
    }

    private AdEventListener listenerFor(AdFormat format) {
        if (format == AdFormat.RewardedVideo) {
            return rewardedListener;
        } else if (format == AdFormat.Interstitial) {
            return interstitialListener;
        } else if (format == AdFormat.Banner) {
            return bannerListener;
        }
        // Any other format, including one getProductType does not recognise, has no listener, so
        // its message is dropped at the null check in handleMessage.
        return null;
    }

    void handleMessage(String text) {
        JSONObject message;
        try {
            // Text that is not a JSON object is logged and dropped.
            message = new JSONObject(text);
        } catch (JSONException e) {
            Logger.e(TAG, "not a page message: " + text);
            return;
        }
        // optString returns an empty string for a missing key, so a message without an event
        // reaches the default branch once a listener is found.
        String event = message.optString("event");
        AdFormat format = SDKUtils.getProductType(message.optString("format"));
        String id = message.optString("id");
        String error = message.optString("error");
        // ready is handled before the format lookup, so it needs no format. When eventListener is
        // set, the queued scripts stay pending until something calls ready().
        if (event.equals("ready")) {
            if (eventListener != null) {
                eventListener.ready();
            } else {
                ready();
            }
            return;
        }
        // A message whose format has no listener yet is logged and dropped, so the init or load
        // call for a format must come before its page events.
        AdEventListener listener = listenerFor(format);
        if (listener == null) {
            Logger.e(TAG, "no listener for " + text);
            return;
        }
        switch (event) {
            case "initSuccess":
                listener.onAdInitSuccess(format, id, new ParsedConfig(message.optString("data")));
                break;
            case "initFailed":
                listener.onAdInitFailed(format, id, error);
                break;
            case "loadSuccess":
                // The id is marked available before any callback runs. A rewarded loadSuccess only
                // marks availability, and a banner load goes on to build its view.
                synchronized (available) {
                    available.add(id);
                }
                if (format == AdFormat.Interstitial) {
                    interstitialListener.onInterstitialLoadSuccess(id);
                } else if (format == AdFormat.Banner) {
                    showBannerView(id, message.optString("url"));
                }
                break;
            case "loadFailed":
                if (format == AdFormat.Interstitial) {
                    interstitialListener.onInterstitialLoadFailed(id, error);
                } else if (format == AdFormat.Banner) {
                    bannerListener.onBannerLoadFail(id, error);
                }
                break;
            case "showSuccess":
                // The id is removed for every format, before the interstitial-only callback.
                synchronized (available) {
                    available.remove(id);
                }
                if (format == AdFormat.Interstitial) {
                    interstitialListener.onInterstitialShowSuccess(id);
                }
                break;
            case "showFailed":
                if (format == AdFormat.Interstitial) {
                    interstitialListener.onInterstitialShowFailed(id, error);
                } else if (format == AdFormat.RewardedVideo) {
                    rewardedListener.onRVShowFail(id, error);
                }
                break;
            case "clicked":
                listener.onAdClicked(format, id);
                break;
            case "opened":
                listener.onAdOpened(format, id);
                break;
            case "closed":
                listener.onAdClosed(format, id);
                break;
            case "credited":
                if (format == AdFormat.Interstitial) {
                    // optInt gives 0 when amount is missing or not a number.
                    interstitialListener.onInterstitialAdRewarded(id, message.optInt("amount"));
                } else if (format == AdFormat.RewardedVideo) {
                    rewardedListener.onRVAdCredited(id, message.optInt("amount"));
                }
                break;
            case "noMoreOffers":
                if (format == AdFormat.RewardedVideo) {
                    rewardedListener.onRVNoMoreOffers(id);
                }
                break;
            case "notification":
                // A missing or non-object data becomes an empty object, so the listener never
                // receives null.
                JSONObject data = message.optJSONObject("data");
                listener.onAdEventNotificationReceived(format, id, message.optString("eventId"), data != null ? data : new JSONObject());
                break;
            default:
                Logger.e(TAG, "unknown page event: " + text);
        }
    }

    /**
     * Builds the banner's own web view on the current activity, loads the ad page into it and hands
     * the view to the listener.
     */
    private void showBannerView(String id, String url) {
        // Uses the activity set by the last onActivityResumed; without one, the load is reported
        // as failed with the text no activity.
        Activity activity = activityHelper.getActivity();
        if (activity == null) {
            bannerListener.onBannerLoadFail(id, "no activity");
            return;
        }
        // The size comes from the request stored under this id in AdStore. When there is no stored
        // request, reading its headers throws and bannerSize falls back to filling the parent.
        AdWebController adController = new AdWebController(this, activity, id, bannerSize(adStore.getRequest(AdFormat.Banner, id)));
        try {
            JSONObject params = new JSONObject().put(decoder.StringDecoder.decode(69), url);
            // run() is called directly on this thread rather than on a new one, and
            // onBannerLoadSuccess follows as soon as it returns without throwing.
            new LoadUrlTask(adController, "bannerLoadFailed", params, "bannerLoaded").run();
            bannerListener.onBannerLoadSuccess(id, new ContainerView(adController, activity));
        } catch (Exception e) {
            // Any exception from building the params, running the task or the success callback
            // itself becomes a load failure; a null message becomes the text null.
            bannerListener.onBannerLoadFail(id, String.valueOf(e.getMessage()));
        }
    }

    /**
     * The size SdkAdManager wrote into the request; a missing or non-numeric size fills the parent.
     */
    private static AdSize bannerSize(RequestInfo request) {
        try {
            Map<String, String> headers = request.headers;
            // A missing or non-numeric width or height header makes parseInt throw, and the catch
            // returns the fill-parent size; the label may be null.
            return new AdSize(Integer.parseInt(headers.get(decoder.StringDecoder.decode(24238))),
                    Integer.parseInt(headers.get(decoder.StringDecoder.decode(24239))),
                    headers.get(decoder.StringDecoder.decode(24241)));
        } catch (Exception e) {
            return new AdSize();
        }
    }
}
