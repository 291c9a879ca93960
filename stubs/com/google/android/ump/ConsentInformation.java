package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the consent SDK's consent information, kept in the app's preferences. An update
 * needs a network; consent is required in the EEA and UK (by the device's region, or by the debug
 * geography when this device is a listed test device), unless the user is tagged under age.
 */
public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final List<String> CONSENT_REGIONS = Arrays.asList(("AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT"
            + " LV LT LU MT NL PL PT RO SK SI ES SE IS LI NO GB").split(" "));
    private static final String STATUS = "status";
    private static final String FORM = "form";
    private static final String OBTAINED = "obtained";

    private final Context context;
    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return prefs.getInt(STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return prefs.getBoolean(FORM, false);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        Handler main = new Handler(Looper.getMainLooper());
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            main.post(() -> failure.onConsentInfoUpdateFailure(
                    new FormError(FormError.ErrorCode.INTERNET_ERROR, "No internet connection")));
            return;
        }
        int status;
        if (!inConsentRegion(params.debugSettings) || params.tagForUnderAgeOfConsent) {
            status = ConsentStatus.NOT_REQUIRED;
        } else {
            status = prefs.getBoolean(OBTAINED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        }
        prefs.edit().putInt(STATUS, status).putBoolean(FORM, status != ConsentStatus.NOT_REQUIRED).apply();
        main.post(success::onConsentInfoUpdateSuccess);
    }

    public void reset() {
        prefs.edit().clear().apply();
    }

    void obtain() {
        prefs.edit().putInt(STATUS, ConsentStatus.OBTAINED).putBoolean(OBTAINED, true).apply();
    }

    private boolean inConsentRegion(ConsentDebugSettings debug) {
        String deviceId = hashedDeviceId();
        if (debug != null && debug.debugGeography != ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED) {
            if (debug.testDeviceHashedIds.contains(deviceId)) {
                return debug.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
            }
            Log.i("UserMessagingPlatform", "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\""
                    + deviceId + "\") to set this as a debug device.");
        }
        // The region comes from the device locale's country; the public SDK decides it on its
        // server, not from the locale.
        return CONSENT_REGIONS.contains(context.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    private String hashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
