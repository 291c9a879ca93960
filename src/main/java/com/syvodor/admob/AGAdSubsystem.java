/*
 * Holds the process-wide AdMob settings and builds the ad requests that the ad classes load with.
 * Initialize starts the SDK and logs each adapter's state once it finishes. The Request* setters
 * and SetTestDevice replace the global RequestConfiguration. getDefaultAdRequest reads the static
 * personalization flag each time it builds a request, so EnablePersonalizedAds affects only
 * requests built after it. Every public method logs its own call first.
 */
package com.syvodor.admob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import strings.StringDecoder;

import java.util.Arrays;
import java.util.Map;

// Encapsulates AdMob.
public class AGAdSubsystem {
    /**
     * Starts false, so until EnablePersonalizedAds(true) is called, each request from
     * getDefaultAdRequest carries the AdMobAdapter extras bundle.
     */
    static boolean mUsePersonalizedAds = false;

    static {
        StringDecoder.init(AGAdSubsystem.class, 166);
    }

    public static void EnablePersonalizedAds(boolean usePersonalizedAds) {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26388));
        mUsePersonalizedAds = usePersonalizedAds;
    }

    public static void Initialize(Activity activity) {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26389));
        // Returns before initialization finishes. The listener runs once the SDK reports the
        // status of each mediation adapter, and it only logs.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(5309));
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Writes one log line per adapter with its class name, description, latency and
                // state, formatted by a decoded pattern.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    AGUtils.log(String.format(StringDecoder.decode(5310),
                            adapterClass, status.getDescription(), status.getLatency(), status.getInitializationState()));
                }
            }
        });
    }

    public static void OpenAdInspector(final Activity activity) {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26390));
        // The inspector is opened on the UI thread, so callers may use any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.openAdInspector(activity, new OnAdInspectorClosedListener() {
                    @Override
                    public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
                        // A null error means the inspector closed without one, so a fixed decoded
                        // string is logged in its place.
                        String strError = (adInspectorError != null) ? adInspectorError.toString() : StringDecoder.decode(3971);
                        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(3972), strError);
                    }
                });
            }
        });
    }

    public static void RequestSetMaxAdContentRating(int maxAdContentRating) {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26391));
        String strRating;
        // Maps 1, 2 and 3 to three rating strings. Any other value, including 0 or a negative
        // number, takes the default branch.
        switch (maxAdContentRating) {
            case 1:
                strRating = StringDecoder.decode(26395);
                break;
            case 2:
                strRating = StringDecoder.decode(26394);
                break;
            case 3:
                strRating = StringDecoder.decode(26393);
                break;
            default:
                strRating = StringDecoder.decode(26392);
                break;
        }

        // toBuilder keeps the existing child-directed, under-age and test-device settings and
        // changes only the rating. The two tag setters below follow the same pattern.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
                .setMaxAdContentRating(strRating).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    public static void RequestSetTagForChildDirectedTreatment(int tag) {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26396));
        // The tag is passed straight to the SDK without a range check.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(tag).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    public static void RequestSetTagForUnderAgeOfConsent(int tag) {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26397));
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
                .setTagForUnderAgeOfConsent(tag).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    public static void SetTestDevice(String[] testDeviceIds) {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26398));
        // Starts from a new builder instead of the current configuration, so a content rating or
        // tags set before this call are replaced by defaults. testDeviceIds must not be null,
        // because Arrays.asList needs an array.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(testDeviceIds)).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    public static AdRequest getDefaultAdRequest() {
        AGUtils.logMethodCall(AGAdSubsystem.class, StringDecoder.decode(26399));
        AdRequest.Builder builder = new AdRequest.Builder();
        // When personalized ads are off, an extras bundle holding one decoded key/value pair is
        // attached for the AdMob adapter. When they are on, the request has no extras.
        if (!mUsePersonalizedAds) {
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(26400), StringDecoder.decode(26401));
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return builder.build();
    }
}
