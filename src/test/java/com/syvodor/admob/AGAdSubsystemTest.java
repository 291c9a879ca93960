/*
 * Checks the ad subsystem's static calls against the Google Mobile Ads state they change. That
 * state is the shared request configuration, the extras on the default ad request, and the
 * plugin's log lines for initialization and the ad inspector. MobileAds and the subsystem hold
 * that state statically, so each test starts from an empty configuration with personalized ads
 * off.
 */
package com.syvodor.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrivel.ue4.GameActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AGAdSubsystemTest {

    @Before
    public void start() {
        // Without this reset, test devices and ratings set by one test would stay in the shared
        // configuration for the next.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        AGAdSubsystem.EnablePersonalizedAds(false);
    }

    private static List<String> pluginLog() {
        // Messages only, under the plugin's own tag, so they can be compared as plain strings.
        return ShadowLog.getLogsForTag("AGAdMob").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void requestConfigurationCallsKeepEachOther() {
        AGAdSubsystem.SetTestDevice(new String[] {"device-1"});
        AGAdSubsystem.RequestSetMaxAdContentRating(2);
        AGAdSubsystem.RequestSetTagForChildDirectedTreatment(1);
        AGAdSubsystem.RequestSetTagForUnderAgeOfConsent(0);
        // All four settings are present together, so each setter keeps the values the others set.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(List.of("device-1"), configuration.getTestDeviceIds());
        assertEquals("s26394", configuration.getMaxAdContentRating());
        assertEquals(1, configuration.getTagForChildDirectedTreatment());
        assertEquals(0, configuration.getTagForUnderAgeOfConsent());

        // A later rating call replaces only the rating string.
        AGAdSubsystem.RequestSetMaxAdContentRating(7);
        assertEquals("s26392", MobileAds.getRequestConfiguration().getMaxAdContentRating());
    }

    @Test
    public void personalizedAdsDropTheNonPersonalizedExtras() {
        // With personalization off, the AdMob adapter's extras carry the non-personalized value
        // under its key.
        assertEquals("s26401", AGAdSubsystem.getDefaultAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("s26400"));
        AGAdSubsystem.EnablePersonalizedAds(true);
        // With personalization on, the request carries no extras bundle for that adapter at all.
        assertNull(AGAdSubsystem.getDefaultAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void initializeAndAdInspectorAnswerInTheLog() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AGAdSubsystem.Initialize(activity);
        AGAdSubsystem.OpenAdInspector(activity);
        // Idling runs the callbacks posted to the main looper, which write the log lines checked
        // below.
        ShadowLooper.idleMainLooper();
        AGAdSubsystem.SetTestDevice(new String[] {"device-1"});
        AGAdSubsystem.OpenAdInspector(activity);
        ShadowLooper.idleMainLooper();

        List<String> log = pluginLog();
        // containsAll ignores order, so the test does not fix which inspector call produced which
        // line; it only needs the plain answers and the error with code 2.
        assertTrue(log.containsAll(List.of("AGAdSubsystem.s5309", "s5310", "AGAdSubsystem.s3972: s3971")));
        assertTrue(log.contains("AGAdSubsystem.s3972: { Code: 2, Message: Not in test mode }"));
    }
}
