/*
 * Keeps one process-wide ad manager that wires the storage, session, report, startup and
 * controller services together and routes ad traffic between the public API and the AdController.
 * Public calls such as init, load and show mostly record a RequestInfo in the AdStore and post the
 * real work onto the controller's queue. The controller answers through the listener interfaces
 * this class implements. Each callback looks the request up by ad format and instance id and
 * forwards to the listener stored with it, so a callback with an empty id or an unstored request
 * reaches no listener. Several paths read and clear a per-request load start time and send a
 * report event. appKey, userId and the load listener are shared fields that init and session calls
 * overwrite and that posted tasks read later.
 */
package com.ironsource.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.MediationLogger;
import com.ironsource.request.RequestConfig;
import com.ironsource.sdk.AdEventListener;
import com.ironsource.sdk.AdKeyBuilder;
import com.ironsource.sdk.AdRequest;
import com.ironsource.sdk.InitListener;
import com.ironsource.sdk.controller.ActivityHelper;
import com.ironsource.sdk.controller.AdController;
import com.ironsource.sdk.controller.AdStore;
import com.ironsource.sdk.controller.FeaturesManager;
import com.ironsource.sdk.listeners.BannerListener;
import com.ironsource.sdk.listeners.InterstitialListener;
import com.ironsource.sdk.listeners.LoadListener;
import com.ironsource.sdk.listeners.RewardedListener;
import com.ironsource.sdk.listeners.internal.BannerEventListener;
import com.ironsource.sdk.listeners.internal.InterstitialEventListener;
import com.ironsource.sdk.listeners.internal.ResponseListener;
import com.ironsource.sdk.listeners.internal.SdkLifecycleListener;
import com.ironsource.sdk.cache.CacheResult;
import com.ironsource.sdk.config.ConfigKeys;
import com.ironsource.sdk.model.AdTypes;
import com.ironsource.sdk.model.ParsedConfig;
import com.ironsource.sdk.model.RequestInfo;
import com.ironsource.sdk.report.MetaDataSetter;
import com.ironsource.sdk.report.ReportEncoder;
import com.ironsource.sdk.report.ReportEvents;
import com.ironsource.sdk.report.ReportManager;
import com.ironsource.sdk.report.ReportParams;
import com.ironsource.sdk.report.SdkInfoParams;
import com.ironsource.sdk.service.LoadTimeTracker;
import com.ironsource.sdk.service.SessionService;
import com.ironsource.sdk.service.StartupService;
import com.ironsource.sdk.utils.DeviceInfo;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;
import com.ironsource.sdk.utils.SdkEnvironment;
import com.ironsource.sdk.webview2.ContainerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkAdManager implements ActivityStateListener, InitListener, AdEventListener,
        SdkLifecycleListener, BannerEventListener, InterstitialEventListener, ResponseListener {

    /**
     * Assigned once in each constructor, and each constructor decodes a different id, so the value
     * depends on which constructor built the instance.
     */
    private final String logTag;
    /**
     * The shared instance, guarded by the class lock in createInstance and getInstance; destroy
     * sets it back to null so the next call builds a fresh manager.
     */
    private static SdkAdManager sInstance = null;
    /**
     * Set by both initWithListener overloads; showBanner hands it to the controller when its task
     * runs, so it is null until one of those calls has run.
     */
    LoadListener listener;
    /**
     * Read by the posted controller tasks; every init and startSession overload that takes
     * credentials overwrites them, and after the context-only constructor both stay null until one
     * of those runs.
     */
    String userId, appKey;
    /**
     * Created in initialize and set to null by destroy; nearly every public call posts its work
     * onto this controller's queue.
     */
    public AdController controller;
    private SessionService sessionService;
    private ActivityHelper activityHelper;
    private StartupService startupService;
    /**
     * Holds requests by ad format and instance id; every callback finds its listener here, so a
     * request must be stored before the controller can report on it.
     */
    AdStore adStore;
    /**
     * True only when the network configuration enables Application lifecycle callbacks; onResume
     * and onPause then return at once, because the registered callbacks carry those events
     * instead.
     */
    private boolean activityCallbacksEnabled = false;
    private ActivityCallbacks activityCallbacks;

    /**
     * Leaves appKey and userId null, so the session service created during initialize gets null
     * credentials.
     */
    private SdkAdManager(Context context) {
        logTag = decoder.StringDecoder.decode(14439);
        initialize(context);
    }

    /**
     * Returns the shared SdkAdManager, creating it on the first call; later calls
     * update the session's app key and user id instead.
     *
     * @param appKey     the app key for which the SDK is initialized
     * @param userId     the user id for which the SDK is initialized
     * @param context the Context
     */
    public static synchronized InitListener createInstance(String appKey, String userId, Context context) {
        // create instance
        if (sInstance == null) {
            // The creation report is sent only when the instance is first built, not when later
            // calls reuse it.
            ReportManager.report(ReportEvents.EVENT_2001);
            sInstance = new SdkAdManager(appKey, userId, context);
        } else {
            // On reuse only the SessionService is updated; this manager's own appKey and userId
            // fields keep their earlier values until an init or startSession call overwrites them.
            SessionService.getInstance().setAppKey(appKey);
            SessionService.getInstance().setUserId(userId);
        }

        return sInstance;
    }

    public static synchronized SdkAdManager getInstance(Context context) {
        // Delegates with 0; the int argument has no effect on how the instance is found or built.
        return getInstance(context, 0);
    }

    public static synchronized SdkAdManager getInstance(Context context, int isUnityProxy) {
        Logger.i(decoder.StringDecoder.decode(14441), decoder.StringDecoder.decode(14442));
        // A first call here uses the context-only constructor, so a manager created this way has
        // no app key or user id yet.
        if (sInstance == null) {
            sInstance = new SdkAdManager(context);
        }

        return sInstance;
    }

    @Override
    public final void onResume(Activity activity) {
        // Skipped when the Application lifecycle callbacks already forward this event
        if (activityCallbacksEnabled) {
            return;
        }

        resumeSdk(activity);
    }

    @Override
    public final void onPause(Activity activity) {
        // Same rule as onResume: with lifecycle callbacks registered, the host's pause call is
        // ignored.
        if (activityCallbacksEnabled) {
            return;
        }
        pauseSdk(activity);
    }

    @Override
    public final void resumeSdk(Activity activity) {
        // Any exception from the controller is printed and swallowed, so a resume never fails the
        // host's own onResume.
        try {
            controller.resume();
            controller.onActivityResumed(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void pauseSdk(Activity activity) {
        // Stores the paused activity in the helper the controller was built with before pausing
        // it; unlike resumeSdk, exceptions here reach the caller.
        activityHelper.setActivity(activity);
        controller.pause();
        controller.onActivityPaused(activity);
    }

    @Override
    public final void onAdClicked(AdTypes.AdFormat adFormat, String instanceId) {
        // For example, a Banner click whose instance id is stored calls onBannerClick on that
        // request's listener; an unknown id yields a null product and nothing is called.
        RequestInfo product = getProduct(adFormat, instanceId);
        if (product != null) {
            if (adFormat == AdTypes.AdFormat.RewardedVideo) {
                RewardedListener listener = getRewardedListener(product);
                if (listener != null) {
                    listener.onRVAdClicked();
                }
            } else if (adFormat == AdTypes.AdFormat.Interstitial) {
                InterstitialListener listener = getInterstitialListener(product);
                if (listener != null) {
                    listener.onInterstitialClick();
                }
            } else if (adFormat == AdTypes.AdFormat.Banner) {
                BannerListener listener = getBannerListener(product);
                if (listener != null) {
                    listener.onBannerClick();
                }
            }
        }
    }

    @Override
    public final void onAdOpened(AdTypes.AdFormat adFormat, String instanceId) {
        // Only Interstitial and RewardedVideo have an open callback; an open event for a Banner is
        // looked up and then dropped.
        RequestInfo product = getProduct(adFormat, instanceId);
        if (product != null) {
            if (adFormat == AdTypes.AdFormat.Interstitial) {
                InterstitialListener listener = getInterstitialListener(product);
                if (listener != null) {
                    listener.onInterstitialOpen();
                }
            } else if (adFormat == AdTypes.AdFormat.RewardedVideo) {
                RewardedListener listener = getRewardedListener(product);
                if (listener != null) {
                    listener.onRVAdOpened();
                }
            }
        }
    }

    @Override
    public final void ready() {
        // Runs controller.ready() on the controller's queue, after any tasks posted before it.
        controller.post(new Runnable() {
            @Override
            public final void run() {
                controller.ready();
            }
        });
    }

    @Override
    public final void onRVNoMoreOffers(String instanceId) {
        // Only the RewardedVideo store is searched, so an interstitial with the same instance id
        // is never matched.
        RequestInfo product = getProduct(AdTypes.AdFormat.RewardedVideo, instanceId);
        if (product != null) {
            RewardedListener listener = getRewardedListener(product);
            if (listener != null) {
                listener.onRVNoMoreOffers();
            }
        }
    }

    @Override
    public final void onAdClosed(AdTypes.AdFormat adFormat, String instanceId) {
        // Banners have no close callback, so a Banner close is dropped after the lookup.
        RequestInfo product = getProduct(adFormat, instanceId);
        if (product != null) {
            if (adFormat == AdTypes.AdFormat.RewardedVideo) {
                RewardedListener listener = getRewardedListener(product);
                if (listener != null) {
                    listener.onRVAdClosed();
                }
            } else if (adFormat == AdTypes.AdFormat.Interstitial) {
                InterstitialListener listener = getInterstitialListener(product);
                if (listener != null) {
                    listener.onInterstitialClose();
                }
            }
        }
    }

    @Override
    public final void onRVAdCredited(String instanceId, int amount) {
        // The credited amount is passed through unchanged to the rewarded listener.
        RequestInfo product = getProduct(AdTypes.AdFormat.RewardedVideo, instanceId);
        if (product != null) {
            RewardedListener listener = getRewardedListener(product);
            if (listener != null) {
                listener.onRVAdCredited(amount);
            }
        }
    }

    @Override
    public final void onRVShowFail(String instanceId, String errMsg) {
        RequestInfo product = getProduct(AdTypes.AdFormat.RewardedVideo, instanceId);
        if (product != null) {
            RewardedListener listener = getRewardedListener(product);
            if (listener != null) {
                listener.onRVShowFail(errMsg);
            }
        }
    }

    @Override
    public final void onAdInitSuccess(AdTypes.AdFormat adFormat, String instanceId, ParsedConfig rvAdData) {
        RequestInfo product = getProduct(adFormat, instanceId);
        if (product != null) {
            // State 2 marks a successful init; onInterstitialLoadFailed later reads it to pick
            // which config key to report.
            product.setState(2);
            if (adFormat == AdTypes.AdFormat.RewardedVideo) {
                RewardedListener rewardedListener1 = getRewardedListener(product);
                if (rewardedListener1 != null) {
                    rewardedListener1.onRVInitSuccess(rvAdData);
                }
            } else if (adFormat == AdTypes.AdFormat.Interstitial) {
                InterstitialListener listener = getInterstitialListener(product);
                if (listener != null) {
                    listener.onInterstitialInitSuccess();
                }
            } else if (adFormat == AdTypes.AdFormat.Banner) {
                BannerListener listener = getBannerListener(product);
                if (listener != null) {
                    listener.onBannerInitSuccess();
                }
            }
        }
    }

    @Override
    public final void onAdInitFailed(AdTypes.AdFormat adFormat, String instanceId, String errMsg) {
        RequestInfo product = getProduct(adFormat, instanceId);

        // The report parameters are built before the product check, so the failure is reported
        // even for an instance id that is not in the store.
        ReportParams params = new ReportParams()
                .put(decoder.StringDecoder.decode(14469), instanceId)
                .put(decoder.StringDecoder.decode(14470), adFormat)
                .put(decoder.StringDecoder.decode(14471), errMsg);
        if (product != null) {
            // The load start time is read into the report and then cleared for this url, so a
            // later event for the same url does not report the old time.
            params = params.put(decoder.StringDecoder.decode(14472), LoadTimeTracker.INSTANCE.getLoadStartTime(product.url));
            LoadTimeTracker.INSTANCE.clearLoadStartTime(product.url);
            params.put(decoder.StringDecoder.decode(14473), MetaDataSetter.isRewardedEnabled(product));

            // State 3 marks a failed init, which onInterstitialLoadFailed reports with the
            // secondary config key.
            product.setState(3);
        }

        // When product is null each listener getter returns null, so no callback fires, but the
        // report below is still sent.
        if (adFormat == AdTypes.AdFormat.RewardedVideo) {
            RewardedListener listener = getRewardedListener(product);
            if (listener != null) {
                listener.onRVInitFail(errMsg);
            }
        } else if (adFormat == AdTypes.AdFormat.Interstitial) {
            InterstitialListener listener = getInterstitialListener(product);
            if (listener != null) {
                listener.onInterstitialInitFailed(errMsg);
            }
        } else if (adFormat == AdTypes.AdFormat.Banner) {
            BannerListener listener = getBannerListener(product);
            if (listener != null) {
                listener.onBannerInitFailed(errMsg);
            }
        }

        // Sent on every path, whether or not a listener was found.
        ReportManager.report(ReportEvents.EVENT_2008, params.data);
    }

    @Override
    public final void onAdEventNotificationReceived(AdTypes.AdFormat adFormat, String instanceId, String eventId, JSONObject data) {
        RequestInfo product = getProduct(adFormat, instanceId);
        // Both a stored request and a non-empty event id are needed; otherwise the notification is
        // dropped silently.
        if (product != null && !TextUtils.isEmpty(eventId)) {
            try {
                Logger.i(decoder.StringDecoder.decode(14474), decoder.StringDecoder.decode(14475) + eventId + decoder.StringDecoder.decode(14476) + product.method);
                // The instance id is written into the caller's data object only when a listener
                // exists, so the listener receives the id alongside the event fields.
                String instanceIdKey = decoder.StringDecoder.decode(14477);
                if (adFormat == AdTypes.AdFormat.Interstitial) {
                    InterstitialListener listener = getInterstitialListener(product);
                    if (listener != null) {
                        data.put(instanceIdKey, instanceId);
                        listener.onInterstitialEventNotificationReceived(eventId, data);
                    }
                } else if (adFormat == AdTypes.AdFormat.RewardedVideo) {
                    RewardedListener listener = getRewardedListener(product);
                    if (listener != null) {
                        data.put(instanceIdKey, instanceId);
                        listener.onRVEventNotificationReceived(eventId, data);
                    }
                } else if (adFormat == AdTypes.AdFormat.Banner) {
                    BannerListener listener = getBannerListener(product);
                    if (listener != null) {
                        data.put(instanceIdKey, instanceId);
                        // For banners only the one matching event id, compared ignoring case, is
                        // turned into onBannerShowSuccess; every other banner event is dropped.
                        if (eventId.equalsIgnoreCase(decoder.StringDecoder.decode(14478))) {
                            listener.onBannerShowSuccess();
                        }
                    }
                }
            } catch (JSONException e) {
                // Only a JSONException from adding the instance id is caught here; it is printed
                // and the event is not delivered.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onInterstitialLoadFailed(String instanceId, String errorMessage) {
        RequestInfo product = getProduct(AdTypes.AdFormat.Interstitial, instanceId);

        // The error message and instance id go into every report; the product-based fields are
        // added only when the request is stored.
        final ReportParams reportParams = new ReportParams();
        reportParams.put(decoder.StringDecoder.decode(14483), errorMessage)
                .put(decoder.StringDecoder.decode(14484), instanceId);

        if (product != null) {
            // Example: a request whose init succeeded has state 2 and reports
            // ConfigKeys.primaryKey, while a state-3 request, or one with any other state, reports
            // ConfigKeys.secondaryKey.
            reportParams.put(decoder.StringDecoder.decode(14485), MetaDataSetter.resolveAdFormat(product, AdTypes.AdFormat.Interstitial))
                    .put(decoder.StringDecoder.decode(14486), product.state == 2 ?
                            ConfigKeys.primaryKey :
                            ConfigKeys.secondaryKey)
                    .put(decoder.StringDecoder.decode(14487), MetaDataSetter.isRewardedEnabled(product))
                    .put(decoder.StringDecoder.decode(14488), LoadTimeTracker.INSTANCE.getLoadStartTime(product.url));
            LoadTimeTracker.INSTANCE.clearLoadStartTime(product.url);

            InterstitialListener listener = getInterstitialListener(product);
            if (listener != null) {
                listener.onInterstitialLoadFailed(errorMessage);
            }
        }

        // Reported even when the instance id was unknown and no listener was told.
        ReportManager.report(ReportEvents.EVENT_2006, reportParams.data);
    }

    /**
     * Each listener getter returns null for a null request, which lets callers chain a lookup
     * without their own null check on the request.
     */
    private static BannerListener getBannerListener(RequestInfo request) {
        if (request == null) {
            return null;
        }
        // The callback stored with the request must implement BannerListener or the cast throws
        // ClassCastException; the interstitial and rewarded getters below follow the same rule.
        return (BannerListener) request.callback;
    }

    private static InterstitialListener getInterstitialListener(RequestInfo request) {
        if (request == null) {
            return null;
        }
        return (InterstitialListener) request.callback;
    }

    private RequestInfo getProduct(AdTypes.AdFormat adFormat, String instanceId) {
        // A null or empty instance id returns null without consulting the store, so every callback
        // with such an id reaches no listener.
        if (TextUtils.isEmpty(instanceId)) {
            return null;
        }

        return adStore.getRequest(adFormat, instanceId);
    }

    private static RewardedListener getRewardedListener(RequestInfo request) {
        if (request == null) {
            return null;
        }
        return (RewardedListener) request.callback;
    }

    private void initActivityCallbacks(Context context, JSONObject nc) {
        // A missing key reads as false, leaving the host's onResume and onPause calls in charge.
        activityCallbacksEnabled = nc.optBoolean(decoder.StringDecoder.decode(14443), false);

        if (activityCallbacksEnabled) {
            try {
                // Registration needs the application context to be an Application; any Throwable
                // here, a ClassCastException included, is caught.
                activityCallbacks = new ActivityCallbacks(this);
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(activityCallbacks);
            } catch (Throwable e) {
                // The failure is reported as EVENT_2021 with the exception message instead of
                // being thrown out of initialize.
                ReportParams rp = new ReportParams();
                rp.put(decoder.StringDecoder.decode(14444), e.getMessage());
                ReportManager.report(ReportEvents.EVENT_2021, rp.data);
            }
        }
    }

    private SessionService createSessionService(Context context) {
        // The shared session is reset before init, so values left by an earlier manager are not
        // carried into this one.
        SessionService service = SessionService.getInstance();
        service.reset();

        // Uses the appKey and userId set so far; with the context-only constructor both are null
        // here.
        service.init(context, appKey, userId);
        return service;
    }

    /**
     * Reports go to the url the network configuration names under "reportUrl"; without one they
     * are built but not sent.
     */
    private void initReports(Context context) {
        String reportUrl = SDKUtils.getNetworkConfiguration().optString("reportUrl");
        RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder(reportUrl);
        // An empty or missing url disables sending; optString gives an empty string when the key
        // is absent.
        builder.enabled = !TextUtils.isEmpty(reportUrl);
        builder.encoder = new ReportEncoder();
        builder.type = strings.StringDecoder.decode(27617);
        SdkInfoParams.AppInfo appInfo = new SdkInfoParams.AppInfo();
        appInfo.appKey = appKey;
        appInfo.userId = userId;
        // The application context is used, so the report info does not refer to an Activity passed
        // in as context.
        appInfo.context = context.getApplicationContext();
        ReportManager.init(new RequestConfig(builder), new SdkInfoParams(appInfo, (byte) 0));
    }

    /**
     * The credentials are stored before initialize runs, so the session service and report setup
     * both receive them.
     */
    private SdkAdManager(String appKey, String userId, Context appContext) {
        logTag = decoder.StringDecoder.decode(14440);
        this.appKey = appKey;
        this.userId = userId;
        initialize(appContext);
    }

    private void initialize(Context context) {
        try {
            // Must run first, because the device info step below goes through
            // SdkEnvironment.getInstance().
            SdkEnvironment.init(context);

            // optJSONObject gives null when the network configuration has no such object, and that
            // null is handed to CacheResult.
            CacheResult cacheResult = new CacheResult(SDKUtils.getNetworkConfiguration().optJSONObject(decoder.StringDecoder.decode(14445)));
            IronSourceStorageUtils.initializeCacheDirectory(context, cacheResult);

            SdkEnvironment.getInstance().setDeviceInfo(DeviceInfo.getInstance());
            // The session service, store and activity helper are all built before the controller,
            // whose constructor takes them.
            sessionService = createSessionService(context);
            initReports(context);
            adStore = new AdStore();
            activityHelper = new ActivityHelper();
            // Only an Activity context is recorded; an application context leaves the helper empty
            // until a later call supplies an activity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activityHelper.setActivity(activity);
            }
            controller = new AdController(context, activityHelper, sessionService, adStore);

            // Logging is switched on or off from the features debug mode before the first log line
            // below.
            Logger.enableLogging(FeaturesManager.getInstance().getDebugMode());
            Logger.i(decoder.StringDecoder.decode(14446), decoder.StringDecoder.decode(14447));

            // Registered after the controller exists, because the lifecycle callbacks forward into
            // resumeSdk and pauseSdk, which use it.
            initActivityCallbacks(context, SDKUtils.getNetworkConfiguration());

            startupService = new StartupService();
            MediationLogger.log(decoder.StringDecoder.decode(14448), decoder.StringDecoder.decode(14449));
            // The startup service is created, attached, started, stopped and has its receiver
            // started, strictly in that order.
            startupService.create();
            startupService.attach(context);
            startupService.start();
            startupService.stop();
            startupService.startReceiver(context);
            loadStartTime = 0;
        } catch (Exception e) {
            // An exception stops the sequence at the failing step, so every field assigned after
            // that step stays null.
            e.printStackTrace();
        }
    }


    private long loadStartTime;

    @Override
    public final void onInterstitialLoadSuccess(String instanceId) {
        // Mirrors onInterstitialLoadFailed: the instance id is always reported, and the format,
        // rewarded flag and load time only for a stored request.
        RequestInfo product = getProduct(AdTypes.AdFormat.Interstitial, instanceId);
        final ReportParams reportParams = new ReportParams().put(decoder.StringDecoder.decode(14489), instanceId);
        if (product != null) {
            reportParams.put(decoder.StringDecoder.decode(14490), MetaDataSetter.resolveAdFormat(product, AdTypes.AdFormat.Interstitial))
                    .put(decoder.StringDecoder.decode(14491), MetaDataSetter.isRewardedEnabled(product))
                    .put(decoder.StringDecoder.decode(14492), LoadTimeTracker.INSTANCE.getLoadStartTime(product.url));
            // Clearing after reading keeps a later load event for the same url from reporting this
            // start time.
            LoadTimeTracker.INSTANCE.clearLoadStartTime(product.url);

            InterstitialListener listener = getInterstitialListener(product);
            if (listener != null) {
                listener.onInterstitialLoadSuccess();
            }
        }

        ReportManager.report(ReportEvents.EVENT_2011, reportParams.data);
    }

    @Override
    public final void onInterstitialShowSuccess(String instanceId) {
        // Show success and show failure only notify the listener; neither sends a report.
        RequestInfo product = getProduct(AdTypes.AdFormat.Interstitial, instanceId);
        if (product != null) {
            InterstitialListener listener = getInterstitialListener(product);
            if (listener != null) {
                listener.onInterstitialShowSuccess();
            }
        }
    }

    @Override
    public final boolean isRequestCancelled(AdRequest adder) {
        // Only the Interstitial store is checked; an id that is not stored there counts as not
        // cancelled and returns false.
        Logger.d(decoder.StringDecoder.decode(14482), decoder.StringDecoder.decode(14481) + adder.adId);
        RequestInfo product = adStore.getRequest(AdTypes.AdFormat.Interstitial, adder.adId);
        if (product == null) {
            return false;
        }

        return product.cancelled;
    }

    @Override
    public final void onInterstitialShowFailed(String instanceId, String errMsg) {
        RequestInfo product = getProduct(AdTypes.AdFormat.Interstitial, instanceId);
        if (product != null) {
            InterstitialListener listener = getInterstitialListener(product);
            if (listener != null) {
                listener.onInterstitialShowFailed(errMsg);
            }
        }
    }

    @Override
    public final void onInterstitialAdRewarded(String instanceId, int amount) {

        RequestInfo product = getProduct(AdTypes.AdFormat.Interstitial, instanceId);

        // The getter tolerates a null product, so the combined check below is enough to guard the
        // call.
        InterstitialListener listener = getInterstitialListener(product);
        if (product != null && listener != null) {
            listener.onInterstitialAdRewarded(instanceId, amount);
        }
    }

    @Override
    public final void initRewardedVideo(final String appKey, final String userId, final String instanceId,
                                        final Map<String, String> params, RewardedListener rewardedListener) {
        this.appKey = appKey;
        this.userId = userId;
        // The request is stored before the init task is posted, so callbacks raised during init
        // can already find it.
        final RequestInfo request = adStore.createRequest(AdTypes.AdFormat.RewardedVideo, instanceId, params, rewardedListener);

        controller.post(new Runnable() {
            @Override
            public final void run() {
                // Captures the method's own appKey and userId, so a later change to the fields
                // does not affect this task.
                controller.initRewarded(appKey, userId, request, (ResponseListener) SdkAdManager.this);
            }
        });
    }

    @Override
    public final void initInterstitial(final String appKey, final String userId, final String instanceId,
                                       final Map<String, String> params, InterstitialListener interstitialListener) {
        this.appKey = appKey;
        this.userId = userId;
        // As with rewarded init, the request is stored first and the controller's init runs later
        // on its queue.
        final RequestInfo request = adStore.createRequest(AdTypes.AdFormat.Interstitial, instanceId, params, interstitialListener);

        controller.post(new Runnable() {
            @Override
            public final void run() {
                controller.initInterstitial(appKey, userId, request, (InterstitialEventListener) SdkAdManager.this);
            }
        });
    }

    @Override
    public final boolean isAvailable(String instanceId) {
        // Not posted; the controller is queried directly on the caller's thread.
        return controller.isAvailable(instanceId);
    }

    @Override
    public final void showInterstitial(final AdRequest interstitialAdder, final Map<String, String> additionalData) {
        Logger.i(decoder.StringDecoder.decode(14468), decoder.StringDecoder.decode(14467) + interstitialAdder.adId);
        // Showing needs an interstitial request that is already stored; without one the call
        // returns with no callback and no report.
        final RequestInfo request = adStore.getRequest(AdTypes.AdFormat.Interstitial, interstitialAdder.adId);

        if (request == null) {
            return;
        }
        controller.post(new Runnable() {
            @Override
            public final void run() {
                controller.showInterstitial(request, additionalData, SdkAdManager.this);
            }
        });
    }

    @Override
    public final void onBannerLoadSuccess(String instanceId, ContainerView containerView) {
        RequestInfo product = getProduct(AdTypes.AdFormat.Banner, instanceId);
        if (product != null) {
            BannerListener listener = getBannerListener(product);
            if (listener != null) {
                listener.onBannerLoadSuccess(containerView);
            }
        }
    }

    @Override
    public final void onBannerLoadFail(String instanceId, String errMsg) {
        RequestInfo product = getProduct(AdTypes.AdFormat.Banner, instanceId);
        if (product != null) {
            BannerListener listener = getBannerListener(product);
            if (listener != null) {
                listener.onBannerLoadFail(errMsg);
            }
        }
    }

    @Override
    public final void showBanner(Activity activator, final Map<String, String> params) {
        // A null activity keeps whatever activity the helper already holds.
        if (activator != null) {
            activityHelper.setActivity(activator);
        }

        controller.post(new Runnable() {
            @Override
            public final void run() {
                // Reads the listener field when the task runs, so the value from the latest
                // initWithListener call before then is used.
                controller.showBanner(params, listener);
            }
        });
    }

    @Override
    public final void loadAd(Activity activity, AdRequest bannerAdder, Map<String, String> auctionResponseData) {
        final String EXTRA_PARAMS = decoder.StringDecoder.decode(14456);
        activityHelper.setActivity(activity);

        long currentTimeMillis = System.currentTimeMillis();
        // The caller's map is changed in place and must accept put; the timestamp is stored as a
        // decimal string.
        auctionResponseData.put(decoder.StringDecoder.decode(14457), String.valueOf(currentTimeMillis));
        // The start time is keyed by ad id; later reports for this ad read it back by the same id.
        LoadTimeTracker.INSTANCE.recordLoadStart(bannerAdder.adId, currentTimeMillis);

        ReportParams reportParams = new ReportParams();
        String encryptedKey = decoder.StringDecoder.decode(14458);
        String adUnitKey = decoder.StringDecoder.decode(14459);
        String adKeyName = decoder.StringDecoder.decode(14460);
        String loadTimeKey = decoder.StringDecoder.decode(14461);
        reportParams.put(encryptedKey, bannerAdder.encrypted)
                .put(adUnitKey, bannerAdder.adUnit)
                .put(adKeyName, AdKeyBuilder.build(bannerAdder))
                .put(loadTimeKey, currentTimeMillis);
        // EVENT_2005 is sent for every load before any decoding or dispatch.
        ReportManager.report(ReportEvents.EVENT_2005, reportParams.data);

        String tag = decoder.StringDecoder.decode(14463);
        Logger.d(tag, decoder.StringDecoder.decode(14462) + bannerAdder.adId);
        // For encrypted requests the value under the extra-params key is decoded and written back
        // into the same map.
        if (bannerAdder.encrypted) {
            try {
                String encodedResponse = auctionResponseData.get(EXTRA_PARAMS);
                String rawResponse = SDKUtils.decodeString(encodedResponse);
                auctionResponseData.put(EXTRA_PARAMS, rawResponse);

            } catch (Exception e) {
                // A decode failure is reported as EVENT_2010; the retry flag picks primaryKey for
                // a reload and secondaryKey for a first load.
                ReportParams repParams = new ReportParams()
                        .put(decoder.StringDecoder.decode(14464), e.getMessage())
                        .put(decoder.StringDecoder.decode(14465), bannerAdder.retry ? ConfigKeys.primaryKey : ConfigKeys.secondaryKey)
                        .put(encryptedKey, bannerAdder.encrypted)
                        .put(adUnitKey, bannerAdder.adUnit)
                        .put(adKeyName, AdKeyBuilder.build(bannerAdder))
                        .put(loadTimeKey, LoadTimeTracker.INSTANCE.getLoadStartTime(bannerAdder.adId));
                // The start time is cleared once the failure report has read it.
                LoadTimeTracker.INSTANCE.clearLoadStartTime(bannerAdder.adId);

                ReportManager.report(ReportEvents.EVENT_2010, repParams.data);

                e.printStackTrace();
                Logger.d(tag, decoder.StringDecoder.decode(14466) + e.getMessage());
            }
        }
        // Dispatch happens whether or not decoding succeeded; after a failure the map keeps the
        // original encoded value.
        dispatchLoad(bannerAdder, auctionResponseData);
    }

    @Override
    public final void destroy(Activity activator) {
        try {
            // Each step runs only if the previous ones did not throw, since any exception skips
            // the rest of the block silently.
            Logger.i(decoder.StringDecoder.decode(14454), decoder.StringDecoder.decode(14455));
            ((Application) SdkEnvironment.getInstance().context).unregisterActivityLifecycleCallbacks(activityCallbacks);
            DeviceInfo.release();
            activityHelper.clear();
            controller.onActivityResumed(activator);
            controller.destroy();
            // Only reached when every earlier step succeeded.
            controller = null;
        } catch (Exception e) {
        }

        // Runs even if the cleanup threw, so the next getInstance or createInstance call builds a
        // new manager.
        sInstance = null;
    }

    // Requests that were already set up are only loaded again; new ones are created first
    private void dispatchLoad(AdRequest adRequest, Map auctionResponseData) {

        // The retry flag is set to true by loadBanner once a request is built, so the first load
        // of an AdRequest takes the else branch and later loads take this one.
        if (adRequest.retry) {
            loadInterstitial(adRequest, auctionResponseData);
        } else {
            loadBanner(adRequest, auctionResponseData);
        }
    }

    private void loadInterstitial(final AdRequest interstitialAdder, final Map auctionResponseData) {
        Logger.d(decoder.StringDecoder.decode(14451), decoder.StringDecoder.decode(14450) + interstitialAdder.adId);

        controller.post(new Runnable() {
            @Override
            public final void run() {
                // Despite the method's name, banners are handled here too: a banner looks only in
                // the Banner store and then returns.
                if (interstitialAdder.isBanner()) {
                    RequestInfo request = adStore.getRequest(AdTypes.AdFormat.Banner, interstitialAdder.adId);
                    if (request != null) {
                        controller.loadBannerRequest(request, auctionResponseData, (BannerEventListener) SdkAdManager.this);
                    }
                    return;
                }
                // An ad id with no stored request is skipped quietly, with no callback and no
                // report.
                RequestInfo request = adStore.getRequest(AdTypes.AdFormat.Interstitial, interstitialAdder.adId);
                if (request != null) {
                    controller.loadInterstitialRequest(request, auctionResponseData, (InterstitialEventListener) SdkAdManager.this);
                }
            }
        });
    }

    private void loadBanner(final AdRequest bannerAdder, final Map auctionResponseData) {

        Logger.d(decoder.StringDecoder.decode(14453), decoder.StringDecoder.decode(14452) + bannerAdder.adId);

        controller.post(new Runnable() {
            @Override
            public final void run() {
                AdTypes.AdFormat adFormat;
                // The store key and the controller calls below both follow the AdRequest's own
                // banner flag, not the name of this method.
                if (bannerAdder.isBanner()) {
                    adFormat = AdTypes.AdFormat.Banner;
                } else {
                    adFormat = AdTypes.AdFormat.Interstitial;
                }

                String adId = bannerAdder.adId;
                String adUnit = bannerAdder.adUnit;
                HashMap<String, String> requestExtras = new HashMap<>();
                // Every request carries its id, ad unit, rewarded flag and encrypted flag as
                // strings in its extras.
                requestExtras.put(decoder.StringDecoder.decode(24231), bannerAdder.adId);
                requestExtras.put(decoder.StringDecoder.decode(24232), bannerAdder.adUnit);
                requestExtras.put(decoder.StringDecoder.decode(24233), Boolean.toString(bannerAdder.rewarded));
                requestExtras.put(decoder.StringDecoder.decode(24234), Boolean.toString(bannerAdder.encrypted));
                requestExtras.put(decoder.StringDecoder.decode(24235), decoder.StringDecoder.decode(24236));
                // With no size set, width and height both take this default and the label takes
                // its own default; with a size, e.g. width 320 and height 50, they become "320"
                // and "50".
                String defaultSize = decoder.StringDecoder.decode(24237);
                requestExtras.put(decoder.StringDecoder.decode(24238),
                        bannerAdder.size != null ? Integer.toString(bannerAdder.size.width) : defaultSize);
                requestExtras.put(decoder.StringDecoder.decode(24239),
                        bannerAdder.size != null ? Integer.toString(bannerAdder.size.height) : defaultSize);
                requestExtras.put(decoder.StringDecoder.decode(24241),
                        bannerAdder.size != null ? bannerAdder.size.label : decoder.StringDecoder.decode(24240));
                requestExtras.put(decoder.StringDecoder.decode(24242), Boolean.toString(bannerAdder.isBanner()));
                if (bannerAdder.extras != null) {
                    // Caller extras are added last, so any key they share with the fixed entries
                    // above replaces the built value.
                    requestExtras.putAll(bannerAdder.extras);
                }

                RequestInfo request = new RequestInfo(adId, adUnit, requestExtras, bannerAdder.listener);
                // The request is stored before init and load so the controller's callbacks can
                // resolve it.
                adStore.addRequest(adFormat, adId, request);

                ReportParams reportParams = new ReportParams();
                reportParams.put(decoder.StringDecoder.decode(24243), bannerAdder.encrypted)
                        .put(decoder.StringDecoder.decode(24244), bannerAdder.adUnit)
                        .put(decoder.StringDecoder.decode(24245), AdKeyBuilder.build(bannerAdder))
                        .put(decoder.StringDecoder.decode(24246), LoadTimeTracker.INSTANCE.getLoadStartTime(bannerAdder.adId));
                // EVENT_2007 reports the load start time recorded by loadAd for this ad id.
                ReportManager.report(ReportEvents.EVENT_2007, reportParams.data);

                if (adFormat == AdTypes.AdFormat.Banner) {
                    controller.initBanner(appKey, userId, request, (BannerEventListener) SdkAdManager.this);
                    // The flag is set between init and load, so a later loadAd with this same
                    // AdRequest goes through loadInterstitial and reuses the stored request
                    // instead of building another.
                    bannerAdder.retry = true;
                    controller.loadBannerRequest(request, auctionResponseData, (BannerEventListener) SdkAdManager.this);
                } else {
                    controller.initInterstitial(appKey, userId, request, (InterstitialEventListener) SdkAdManager.this);
                    // Same order for interstitials: init, mark as retry, then load.
                    bannerAdder.retry = true;
                    controller.loadInterstitialRequest(request, auctionResponseData, (InterstitialEventListener) SdkAdManager.this);
                }
            }
        });
    }

    @Override
    public final void runCommand(JSONObject response) {
        // A missing function name gives an empty string, and nothing is posted to the controller.
        String functionName = response.optString(decoder.StringDecoder.decode(14493));
        final String finalFunctionName = functionName;
        if (TextUtils.isEmpty(functionName)) {
            return;
        }

        controller.post(new Runnable() {
            @Override
            public final void run() {
                controller.runCommand(finalFunctionName, SdkAdManager.this);
            }
        });
    }

    @Override
    public final void updateRequestSequence(final String adUnit, final String instanceId, final int state) {
        // Needs a non-empty ad unit and instance id, an ad unit that maps to a format, and a
        // stored request; otherwise the update is ignored.
        if (!TextUtils.isEmpty(adUnit) && !TextUtils.isEmpty(instanceId)) {
            AdTypes.AdFormat adFormat = SDKUtils.getProductType(adUnit);
            if (adFormat != null) {
                RequestInfo requestInfo = adStore.getRequest(adFormat, instanceId);
                if (requestInfo != null) {
                    // Written directly on the caller's thread rather than posted to the
                    // controller.
                    requestInfo.sequence = state;
                }
            }
        }
    }

    @Override
    public final void handleJson(final JSONObject response) {
        controller.post(new Runnable() {
            @Override
            public final void run() {
                // The JSON is handed to the controller unchanged, with this manager as the
                // response listener.
                controller.handleJson(response, (ResponseListener) SdkAdManager.this);
            }
        });
    }

    @Override
    public final void sendMessage(final JSONObject formatObject) {
        controller.post(new Runnable() {
            @Override
            public final void run() {
                // Posted like the other controller calls, with this manager as the interstitial
                // event listener.
                controller.sendMessage(formatObject, (InterstitialEventListener) SdkAdManager.this);
            }
        });
    }

    @Override
    public final void initWithListener(final Map<String, String> formatObject, final LoadListener loadListener) {
        listener = loadListener;
        controller.post(new Runnable() {
            @Override
            public final void run() {
                // appKey and userId here are the fields, read when the task runs, so a credential
                // change made before then is used.
                controller.initWithListener(appKey, userId, formatObject, loadListener);
            }
        });
    }

    @Override
    public final void startSession(final LoadListener loadListener) {
        controller.post(new Runnable() {
            @Override
            public final void run() {
                // Also reads the fields at run time, unlike the overload below, which captures its
                // arguments.
                controller.startSession(appKey, userId, loadListener);
            }
        });
    }

    @Override
    public final void startSession(final String appKey, final String userId, final LoadListener loadListener) {
        // The fields are updated at once, so other tasks that read them later see these
        // credentials too.
        this.appKey = appKey;
        this.userId = userId;
        controller.post(new Runnable() {
            @Override
            public final void run() {
                controller.startSession(appKey, userId, loadListener);
            }
        });
    }

    @Override
    public final void initWithListener(final String appKey, final String userId, final Map<String, String> formatObject,
                                       final LoadListener loadListener) {
        // Credentials and listener are stored before posting, so showBanner and other tasks
        // already see them.
        this.appKey = appKey;
        this.userId = userId;
        this.listener = loadListener;
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                controller.initWithListener(appKey, userId, formatObject, loadListener);
            }
        };

        // Runs on the controller's queue after earlier posted tasks.
        controller.post(runnable);
    }

    @Override
    public final void updateConfig(final JSONObject config) {

        if (config != null) {
            String configKey = decoder.StringDecoder.decode(14479);
            if (config.has(configKey)) {
                try {
                    JSONObject dataJO = new JSONObject();
                    // Boolean.parseBoolean gives true only for "true" in any letter case; any
                    // other text gives false.
                    boolean pluginType = Boolean.parseBoolean(config.getString(configKey));
                    dataJO.put(decoder.StringDecoder.decode(14480), pluginType);
                    // The flag is wrapped in a new JSON object and stored as the session's extra
                    // data.
                    sessionService.setExtraData(dataJO);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The config is posted to the controller whether or not it held the plugin key, including
        // when it is null.
        controller.post(new Runnable() {
            @Override
            public final void run() {
                controller.updateConfig(config);
            }
        });
    }
}
