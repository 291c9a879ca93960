/*
 * Checks the consent wrapper's update, form and reset calls against the User Messaging Platform,
 * with Robolectric qualifiers setting the device region. A German region needs consent and shows
 * the form, while the US one does not. An under-age flag or a listed debug device changes the
 * outcome. Engine callbacks are read back from the recorded log.
 */
package com.syvodor.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.provider.Settings;

import com.evrivel.ue4.GameActivity;
import com.google.android.ump.ConsentInformation.ConsentStatus;

import engine.EngineLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AGConsentTest {

    /**
     * Qualifiers must be set before the activity is built for the region to take effect; the log
     * is cleared here because a test may call this more than once.
     */
    private GameActivity startIn(String region) {
        EngineLog.clear();
        RuntimeEnvironment.setQualifiers(region);
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static void update(GameActivity activity, boolean underAge) {
        AGConsent.requestConsentInfoUpdate(activity, underAge);
        // Idling lets the update's callbacks, and any form they show, run before the test reads
        // the status.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void requiredConsentShowsTheFormUntilObtainedAndResetForgetsIt() {
        GameActivity activity = startIn("de-rDE");
        update(activity, false);
        // The form shows and is dismissed during the first update, leaving consent obtained.
        assertEquals(ConsentStatus.OBTAINED, AGConsent.getConsentStatus());
        update(activity, false);
        // With consent already obtained, the second update shows no form, so only its update
        // callback follows.
        assertEquals(List.of("AGConsent.onConsentInfoUpdate()", "AGConsent.onFormDismissed()",
                "AGConsent.onConsentInfoUpdate()"), EngineLog.calls());
        AGConsent.resetConsentInfo();
        // Reset forgets the stored answer and goes back to UNKNOWN.
        assertEquals(ConsentStatus.UNKNOWN, AGConsent.getConsentStatus());
    }

    @Test
    public void consentOutsideTheRegionOrUnderAgeIsNotRequiredAndHasNoForm() {
        GameActivity activity = startIn("en-rUS");
        update(activity, false);
        assertEquals(ConsentStatus.NOT_REQUIRED, AGConsent.getConsentStatus());
        AGConsent.loadAndShowConsentForm(activity);
        // With consent not required there is no form to load, so the call reports error code 1 to
        // the engine.
        assertEquals(List.of("AGConsent.onConsentInfoUpdate()", "AGConsent.onFormError(1, s9479)"), EngineLog.calls());

        // Even in a region that requires consent, the under-age flag yields NOT_REQUIRED.
        update(startIn("fr-rFR"), true);
        assertEquals(ConsentStatus.NOT_REQUIRED, AGConsent.getConsentStatus());
    }

    @Test
    public void debugGeographyHoldsForTheListedDevice() throws Exception {
        GameActivity activity = startIn("en-rUS");
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a null id into the text "null", so a digest is always computed.
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
        // A debug list without this device leaves the US region in force.
        AGConsent.requestConsentInfoUpdateDebug(activity, new String[] {"other"}, true);
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.NOT_REQUIRED, AGConsent.getConsentStatus());

        // The device is listed by its MD5 digest as 32 uppercase hex digits; %032X keeps leading
        // zeros that BigInteger alone would drop.
        AGConsent.requestConsentInfoUpdateDebug(activity, new String[] {String.format("%032X", new BigInteger(1, digest))}, true);
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.OBTAINED, AGConsent.getConsentStatus());
        // The third entry, after both update callbacks, is the dismissed form.
        assertEquals("AGConsent.onFormDismissed()", EngineLog.calls().get(2));
    }

    @Test
    public void updateWithoutNetworkReachesTheEngineAsAnError() {
        GameActivity activity = startIn("de-rDE");
        // Without an active network the update fails, and the engine receives error code 2 with
        // the library's message.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        update(activity, false);
        assertEquals(List.of("AGConsent.onConsentInfoUpdateError(2, No internet connection)"), EngineLog.calls());
    }
}
