/*
 * Checks the app-open ad wrapper's load, show, expiry and failure paths, reading the engine
 * callbacks it fires from the recorded log. Every callback carries the id given to the
 * constructor, so two ads in one test can be told apart.
 */
package com.syvodor.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrivel.ue4.GameActivity;

import engine.EngineLog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AGAppOpenAdTest {
    private GameActivity activity;

    @Before
    public void start() {
        // Cleared before the activity is built, so each expected list starts empty.
        EngineLog.clear();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void loadedAdShowsOnce() {
        AGAppOpenAd ad = new AGAppOpenAd(activity, AGBannerAdTest.UNIT, 5);
        assertFalse(ad.IsLoaded());
        ad.LoadAd();
        // The load answers on the main looper, so IsLoaded turns true only after idling.
        ShadowLooper.idleMainLooper();
        assertTrue(ad.IsLoaded());

        ad.Show();
        ShadowLooper.idleMainLooper();
        // A shown ad is used up: the second Show has nothing to show and reports a show failure
        // with code 0.
        assertFalse(ad.IsLoaded());
        ad.Show();
        assertEquals(List.of("AGAppOpenAd.onAdLoadedCallback(5)", "AGAppOpenAd.onAdOpenedCallback(5)",
                "AGAppOpenAd.onAdClosedCallback(5)", "AGAppOpenAd.onAdFailedToShowCallback(5, 0, s5357)"), EngineLog.calls());
    }

    @Test
    public void loadedAdExpiresAfterFourHours() {
        AGAppOpenAd ad = new AGAppOpenAd(activity, AGBannerAdTest.UNIT, 5);
        ad.LoadAd();
        ShadowLooper.idleMainLooper();
        long loadTime = ReflectionHelpers.getField(ad, "loadTime");
        // Four hours are 4 * 3,600,000 = 14,400,000 ms; moving the load time back by one minute
        // less than that keeps the ad valid.
        ReflectionHelpers.setField(ad, "loadTime", loadTime - 4 * 3600000L + 60000);
        assertTrue(ad.IsLoaded());
        ReflectionHelpers.setField(ad, "loadTime", loadTime - 4 * 3600000L);
        // Moved back exactly four hours, the ad counts as expired.
        assertFalse(ad.IsLoaded());
    }

    @Test
    public void loadAndShowFailuresReachTheEngine() {
        // This unit string fails to load with code 1, and the log lists that failure before the
        // second ad's load.
        new AGAppOpenAd(activity, "ca-app-pub-1/2", 6).LoadAd();
        AGAppOpenAd ad = new AGAppOpenAd(activity, AGBannerAdTest.UNIT, 7);
        ad.LoadAd();
        ShadowLooper.idleMainLooper();
        // Showing on a finished activity fails with code 3 instead of opening the ad.
        activity.finish();
        ad.Show();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("AGAppOpenAd.onAdFailedToLoadCallback(6, 1, s11385)", "AGAppOpenAd.onAdLoadedCallback(7)",
                "AGAppOpenAd.onAdFailedToShowCallback(7, 3, s25366)"), EngineLog.calls());
    }
}
