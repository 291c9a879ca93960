/*
 * Runs the User Messaging Platform consent flow and reports each outcome to native code.
 * requestConsentInfoUpdate and requestConsentInfoUpdateDebug build request parameters, with or
 * without debug geography and test devices. The private overload then stores the consent
 * information object in a static field and requests an update. On success the native side is told
 * first, and the form is loaded and shown only when consent is required and a form is available.
 * loadAndShowConsentForm can also be called directly after an update, while getConsentStatus and
 * resetConsentInfo read or reset the stored state.
 */
package com.syvodor.admob;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import strings.StringDecoder;

public class AGConsent {
    /**
     * Null until the first update request, and replaced on each later request. Every static method
     * here reads it.
     */
    private static ConsentInformation consentInfo;

    public static int getConsentStatus() {
        // Before any update request this returns UNKNOWN instead of failing.
        if (consentInfo == null) return ConsentInformation.ConsentStatus.UNKNOWN;
        return consentInfo.getConsentStatus();
    }

    public static void loadAndShowConsentForm(final Activity activity) {
        // Needs an earlier update request and an available form. Otherwise onFormError is called
        // at once with code 1, on the caller's thread.
        if (consentInfo != null && consentInfo.isConsentFormAvailable()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserMessagingPlatform.loadConsentForm(activity,
                            new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                                @Override
                                public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
                                    // The show step is posted to the UI thread again, so it runs
                                    // there whichever thread delivers the load result.
                                    activity.runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    consentForm.show(
                                                            activity,
                                                            new ConsentForm.OnConsentFormDismissedListener() {
                                                                @Override
                                                                public void onConsentFormDismissed(
                                                                        FormError formError) {
                                                                    // A non-null FormError means showing failed. Null
                                                                    // means the form was dismissed without an error.
                                                                    if (formError != null) {
                                                                        onFormError(formError.getErrorCode(), formError.getMessage());
                                                                    } else {
                                                                        onFormDismissed();
                                                                    }
                                                                }
                                                            });
                                                }
                                            });
                                }
                            },
                            new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                                @Override
                                public void onConsentFormLoadFailure(FormError formError) {
                                    // Load failures use the same native error callback as show
                                    // failures and as the local code 1.
                                    onFormError(formError.getErrorCode(), formError.getMessage());
                                }
                            }
                    );
                }
            });
        } else {
            onFormError(1, StringDecoder.decode(9479));
        }
    }

    private static void requestConsentInfoUpdate(final Activity activity, ConsentRequestParameters params) {
        // Assigned before the request so that getConsentStatus and loadAndShowConsentForm can use
        // it while the update runs.
        consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInfo.requestConsentInfoUpdate(activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Native code is told of the update before the form is considered, so it
                        // can read getConsentStatus first.
                        onConsentInfoUpdate();

                        // the form is only shown automatically when consent is required
                        if (getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            // Because availability is checked here, an unavailable form is skipped
                            // silently rather than reported through onFormError with code 1.
                            if (consentInfo.isConsentFormAvailable()) {
                                loadAndShowConsentForm(activity);
                            }
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        onConsentInfoUpdateError(formError.getErrorCode(), formError.getMessage());
                    }
                });
    }

    /**
     * fromEea selects which debug geography the UMP server simulates. The under-age tag is not set
     * on this path.
     */
    public static void requestConsentInfoUpdateDebug(final Activity activity, final String[] deviceHashIds, boolean fromEea) {
        ConsentDebugSettings.Builder builder = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(fromEea
                        ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                        : ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);

        // The debug settings register the given hashed device ids and a fixed one from
        // StringDecoder.
        for (String deviceHashId : deviceHashIds) {
            // An empty deviceHashIds array leaves only the fixed id. A null array throws here.
            builder.addTestDeviceHashedId(deviceHashId);
        }
        ConsentDebugSettings debugSettings = builder.addTestDeviceHashedId(StringDecoder.decode(9480)).build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        requestConsentInfoUpdate(activity, params);
    }

    /**
     * The non-debug path, which sets only the under-age tag and no debug settings.
     */
    public static void requestConsentInfoUpdate(final Activity activity, boolean tagForUnderAgeOfConsent) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
                .build();

        requestConsentInfoUpdate(activity, params);
    }

    public static void resetConsentInfo() {
        if (consentInfo != null) {
            // Does nothing before the first update request. The stored object is kept, so later
            // status reads come from the reset state.
            consentInfo.reset();
        }
    }

    // Native methods
    public static native void onFormDismissed();

    /**
     * errorCode carries UMP FormError codes as well as the local code 1 used when no form is
     * available.
     */
    public static native void onFormError(int errorCode, String errorMessage);

    public static native void onConsentInfoUpdate();

    public static native void onConsentInfoUpdateError(int errorCode, String errorMessage);
}
