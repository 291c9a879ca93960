/*
 * Checks where the banner wrapper places its AdView inside the activity's content view, how it
 * shows, hides and removes it, and which engine callbacks it fires. Fixed-size banners are checked
 * against the seven position constants. The banner built without a size takes the content's full
 * width when shown.
 */
package com.syvodor.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.evrivel.ue4.GameActivity;
import com.google.android.gms.ads.AdView;

import engine.EngineLog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AGBannerAdTest {
    /**
     * Ad unit shared with the app-open tests; the load-error test passes an empty string instead.
     */
    static final String UNIT = "ca-app-pub-3940256099942544/6300978111";

    private GameActivity activity;
    private ViewGroup content;

    @Before
    public void start() {
        EngineLog.clear();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Banners are added to this view in creation order, so child i is the i-th banner loaded.
        content = activity.findViewById(android.R.id.content);
    }

    @Test
    public void fixedBannerShowsWhereItsPositionSays() {
        int[] positions = {AGBannerAd.POSITION_TOP, AGBannerAd.POSITION_BOTTOM, AGBannerAd.POSITION_TOP_LEFT,
            AGBannerAd.POSITION_TOP_RIGHT, AGBannerAd.POSITION_BOTTOM_LEFT, AGBannerAd.POSITION_BOTTOM_RIGHT,
            AGBannerAd.POSITION_CENTER};
        // Fractions of the free space for each position: left is x * (content width - 100) and top
        // is y * (content height - 50). For POSITION_TOP that is half the spare width, with top 0.
        float[][] corner = {{.5f, 0}, {.5f, 1}, {0, 0}, {1, 0}, {0, 1}, {1, 1}, {.5f, .5f}};
        for (int position : positions) {
            // The position also serves as the banner's id in the callbacks.
            new AGBannerAd(activity, UNIT, 100, 50, position, position).LoadAd(true);
        }
        ShadowLooper.idleMainLooper();

        for (int i = 0; i < positions.length; i++) {
            View banner = content.getChildAt(i);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(100, banner.getWidth());
            assertEquals((int) (corner[i][0] * (content.getWidth() - 100)), banner.getLeft());
            assertEquals((int) (corner[i][1] * (content.getHeight() - 50)), banner.getTop());
        }
        // Indices 12 and 13 hold the load and impression callbacks for id 6.
        assertEquals("AGBannerAd.onAdLoadedCallback(6)", EngineLog.calls().get(12));
        assertEquals("AGBannerAd.onAdImpression(6)", EngineLog.calls().get(13));
    }

    @Test
    public void smartBannerLoadsHiddenThenShowsHidesAndGoes() {
        AGBannerAd ad = new AGBannerAd(activity, UNIT, AGBannerAd.POSITION_BOTTOM, 9);
        // Loaded with false, the banner is in the layout but stays GONE, and no impression is
        // logged.
        ad.LoadAd(false);
        ShadowLooper.idleMainLooper();
        AdView banner = (AdView) content.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(List.of("AGBannerAd.onAdLoadedCallback(9)"), EngineLog.calls());

        ad.Show();
        ShadowLooper.idleMainLooper();
        assertEquals(content.getWidth(), banner.getWidth());
        // Shown at POSITION_BOTTOM, the banner's top sits exactly its own height above the
        // content's bottom.
        assertEquals(content.getHeight() - banner.getHeight(), banner.getTop());
        ad.Hide();
        assertEquals(View.GONE, banner.getVisibility());
        ad.Destroy();
        // Destroy takes the AdView out of the content view.
        assertNull(banner.getParent());
    }

    @Test
    public void loadErrorReachesTheEngine() {
        // An empty unit fails to load with code 1 and leaves the banner hidden, even though it was
        // asked to show.
        new AGBannerAd(activity, "", 320, 50, AGBannerAd.POSITION_TOP, 4).LoadAd(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        assertEquals(List.of("AGBannerAd.onAdFailedToLoadCallback(4, 1, s1651)"), EngineLog.calls());
    }
}
