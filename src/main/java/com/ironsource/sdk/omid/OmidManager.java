/*
 * Drives a single Open Measurement ad session through static state: activate runs once with a
 * Context, startSession builds a session for a WebView from JSON settings, sendImpression reports
 * on it, and finishSession ends it. Only one session is held at a time, and calls made in the
 * wrong order throw IllegalStateException. AdSessionConfig turns the JSON into the owners, types
 * and view id the session needs, and rejects missing or unknown values with
 * IllegalArgumentException.
 */
package com.ironsource.sdk.omid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.adsession.AdEvents;
import com.iab.omid.library.ironsrc.adsession.AdSession;
import com.iab.omid.library.ironsrc.adsession.AdSessionConfiguration;
import com.iab.omid.library.ironsrc.adsession.AdSessionContext;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;
import com.iab.omid.library.ironsrc.adsession.Partner;
import com.ironsource.sdk.model.JsonWrapper;
import com.ironsource.sdk.utils.SDKUtils;
import com.ironsource.sdk.webview2.WebViewManager;

import static strings.StringDecoder.decode;

import org.json.JSONObject;

/**
 * Static Helper class for Tracking
 */
public final class OmidManager {
    /**
     * One partner identity, built from two decoded values, is shared by every session this class
     * creates.
     */
    private final static Partner partner = Partner.createPartner(decode(4459), decode(4460));
    /**
     * Set by activate and never cleared here, so the library is activated at most once.
     */
    private static boolean activated = false;
    private static AdSession adSession;

    public static JsonWrapper buildEnvironmentInfo() {
        JsonWrapper envInfo = new JsonWrapper();
        // Keys and values both pass through SDKUtils.encodeString; the first value is the
        // library's own version and the other two are fixed decoded strings.
        envInfo.putString(SDKUtils.encodeString(decode(4461)), SDKUtils.encodeString(Omid.getVersion()));
        envInfo.putString(SDKUtils.encodeString(decode(4462)), SDKUtils.encodeString(decode(4463)));
        envInfo.putString(SDKUtils.encodeString(decode(4464)), SDKUtils.encodeString(decode(4465)));
        return envInfo;
    }

    /**
     * Ends the current session and clears the slot so startSession can run again; it throws if no
     * session is active.
     */
    public static void finishSession() {
        checkState();
        adSession.finish();
        adSession = null;
    }

    /**
     * Activation is checked before the session, so a call made before activate reports that
     * failure even when no session exists either.
     */
    private static void checkState() {
        if (!activated) {
            throw new IllegalStateException(decode(4471));
        }

        if (adSession == null) {
            throw new IllegalStateException(decode(4470));
        }
    }

    public static void activate(Context context) {
        // Later calls do nothing, so the library receives the Context from the first call.
        if (!activated) {
            Omid.activate(context);
            activated = true;
        }
    }

    /**
     * Sends impression event
     */
    public static void sendImpression(JSONObject data) {
        checkState();
        AdEvents adEvents = AdEvents.createAdEvents(adSession);
        try {
            // The flag is cast straight to Boolean; a missing key, a non-boolean value or null
            // data throws and is ignored, so loaded is skipped but the impression below still
            // fires.
            if ((Boolean) data.get(decode(4466))) {
                adEvents.loaded();
            }
        } catch (Exception e) {
        }
        adEvents.impressionOccurred();
    }

    public static void startSession(JSONObject data, WebView webView) {
        // Parsing runs before the state checks, so bad settings raise IllegalArgumentException
        // even when the manager is not activated or a session is already open.
        AdSessionConfig adSessionConfig = AdSessionConfig.parse(data);

        if (!activated) {
            throw new IllegalStateException(decode(4469));
        }

        if (adSession != null) {
            throw new IllegalStateException(decode(4468));
        }

        WebView adView = webView;


        // parse rejects an empty view id, so once it returns, this branch always runs and the
        // WebView registered under that id is used; an id with no registered view throws.
        if (!TextUtils.isEmpty(adSessionConfig.adViewId)) {
            adView = WebViewManager.getInstance().getWebView(adSessionConfig.adViewId);

            if (adView == null) {
                throw new IllegalStateException(decode(4467));
            }
        }

        AdSessionConfiguration config =
                AdSessionConfiguration.createAdSessionConfiguration(adSessionConfig.creativeType,
                        adSessionConfig.impressionType,
                        adSessionConfig.impressionOwner,
                        adSessionConfig.videoOwner,
                        adSessionConfig.isEnabled);
        // The HTML session context uses the shared partner, the chosen view, a null third argument
        // and the parsed custom reference data.
        AdSessionContext context =
                AdSessionContext.createHtmlAdSessionContext(partner, adView, null, adSessionConfig.customReferenceData);

        AdSession session = AdSession.createAdSession(config, context);
        // The view is registered and the session stored before start, so if start throws, the slot
        // is already taken and finishSession must run before another start.
        session.registerAdView(adView);
        adSession = session;
        session.start();

    }

    /**
     * Holder filled only by parse, with each field read from one key of the settings JSON.
     */
    static final class AdSessionConfig {

        public boolean isEnabled;
        public Owner impressionOwner;
        public Owner videoOwner;
        public String customReferenceData;
        public ImpressionType impressionType;
        public CreativeType creativeType;
        public String adViewId;
        private Owner accessOwner;

        public AdSessionConfig() {
        }

        /**
         * Reads each setting by a decoded key, using a decoded default when the key is absent. It
         * throws IllegalArgumentException with a formatted message when a required value is empty
         * or names no known constant. Checks run in this order: impression owner, video owner,
         * creative type, impression type, then view id, which decides the error a caller sees
         * first.
         */
        public static AdSessionConfig parse(JSONObject json) {
            AdSessionConfig result = new AdSessionConfig();

            final String cESIsEnabled = decode(21335);
            final String cESImpressionOwner = decode(21336);
            final String cESVideoOwner = decode(21338);
            final String cESCustomReferenceData = decode(21339);
            final String cESAdViewId = decode(21340);
            final String cESHaveAccessToVideoElement = decode(21341);

            final String cESDefaultStringValue = decode(21337);


            result.isEnabled = json.optBoolean(cESIsEnabled, false);

            String impressionOwnerName = json.optString(cESImpressionOwner, cESDefaultStringValue);

            if (TextUtils.isEmpty(impressionOwnerName)) {
                throw new IllegalArgumentException(String.format(decode(21346), impressionOwnerName));
            }

            try {
                // Upper-casing lets any letter case match, since valueOf needs the exact constant
                // name; for example "native" resolves to Owner.NATIVE.
                result.impressionOwner = Owner.valueOf(impressionOwnerName.toUpperCase());
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(String.format(decode(21345), impressionOwnerName));
            }

            String videoOwnerName = json.optString(cESVideoOwner, cESDefaultStringValue);

            if (TextUtils.isEmpty(videoOwnerName)) {
                throw new IllegalArgumentException(String.format(decode(21344), videoOwnerName));
            }

            try {
                result.videoOwner = Owner.valueOf(videoOwnerName.toUpperCase());
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(String.format(decode(21343), videoOwnerName));
            }

            result.customReferenceData = json.optString(cESCustomReferenceData, cESDefaultStringValue);

            result.creativeType = parseCreativeType(json);

            result.impressionType = parseImpressionType(json);

            final String adViewIdValue = json.optString(cESAdViewId, cESDefaultStringValue);

            if (TextUtils.isEmpty(adViewIdValue)) {
                throw new IllegalArgumentException(String.format(decode(21342), adViewIdValue));
            } else {
                result.adViewId = adViewIdValue;
            }

            // read but not used
            json.optBoolean(cESHaveAccessToVideoElement, false);

            result.accessOwner = parseAccessOwner(json);

            return result;
        }

        /**
         * Compares the name case-insensitively with each constant's toString; an empty or
         * unmatched name throws the same formatted error.
         */
        private static ImpressionType parseImpressionType(JSONObject json) {
            final String cESImpressionTypeValue = decode(21347);
            final String defaultImpressionType = decode(21348);
            String impressionTypeName =
                    json.optString(cESImpressionTypeValue, defaultImpressionType);

            if (TextUtils.isEmpty(impressionTypeName)) {

                throw new IllegalArgumentException(String.format(decode(21349), impressionTypeName));
            }

            for (ImpressionType e : ImpressionType.values()) {
                if (impressionTypeName.equalsIgnoreCase(e.toString())) {
                    return e;
                }
            }

            throw new IllegalArgumentException(String.format(decode(21349), impressionTypeName));
        }

        /**
         * Uses the same lookup as parseImpressionType, applied to CreativeType with its own key,
         * default and message.
         */
        private static CreativeType parseCreativeType(JSONObject json) {
            final String CREATIVETYPEVALUE = decode(21350);
            final String defaultCreativeType = decode(21351);
            String creativeTypeName =
                    json.optString(CREATIVETYPEVALUE, defaultCreativeType);

            if (TextUtils.isEmpty(creativeTypeName)) {

                throw new IllegalArgumentException(String.format(decode(21352), creativeTypeName));
            }

            for (CreativeType e : CreativeType.values()) {
                if (creativeTypeName.equalsIgnoreCase(e.toString())) {
                    return e;
                }
            }

            throw new IllegalArgumentException(String.format(decode(21352), creativeTypeName));
        }

        private static Owner parseAccessOwner(JSONObject json) {
            Owner accessOwner = Owner.NONE;

            final String cESAccessOwner = decode(21353);
            final String cESDefaultStringValue = decode(21354);

            // Unlike the owners above, an empty or unknown name is not an error here: valueOf
            // throws, the exception is dropped and the result stays Owner.NONE.
            String accessOwnerName = json.optString(cESAccessOwner, cESDefaultStringValue);
            try {
                accessOwner = Owner.valueOf(accessOwnerName.toUpperCase());
            } catch (IllegalArgumentException e) {
            }

            return accessOwner;
        }
    }


}
