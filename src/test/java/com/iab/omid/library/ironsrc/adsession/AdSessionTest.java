/*
 * Robolectric tests for the HTML ad-session lifecycle: which commands each session step loads into
 * its RecordingWebView, and where the session stands in the shared registry. newSession activates
 * the library and builds a session on the given view. Expected URLs are compared as literal
 * strings built from fixed pieces and the session id. The registry and trackers are reached
 * through getInstance() singletons, so their contents persist between tests.
 */
package com.iab.omid.library.ironsrc.adsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.RecordingWebView;
import com.iab.omid.library.ironsrc.b.VolumeTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {

    /**
     * Omid.activate runs each time before creation. The configuration pairs JavaScript-defined
     * creative and impression types with a JavaScript impression owner and no media owner, a
     * combination that creation accepts.
     */
    private static InternalAdSession newSession(RecordingWebView webView) {
        Omid.activate(RuntimeEnvironment.getApplication());
        Partner partner = Partner.createPartner("s4459", "s4460");
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.DEFINED_BY_JAVASCRIPT,
                ImpressionType.DEFINED_BY_JAVASCRIPT, Owner.JAVASCRIPT, Owner.NONE, false);
        return (InternalAdSession) AdSession.createAdSession(config, AdSessionContext.createHtmlAdSessionContext(partner, webView, null, "ref"));
    }

    /**
     * Compares by identity, so only this exact session object counts, not an equal one.
     */
    private static boolean registered(InternalAdSession session, Iterable<InternalAdSession> sessions) {
        for (InternalAdSession s : sessions) {
            if (s == session) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void htmlSessionSendsStartEventsAndFinishIntoItsWebView() {
        RecordingWebView webView = new RecordingWebView();
        InternalAdSession session = newSession(webView);
        session.registerAdView(webView);
        session.start();
        // The start command is the first URL and carries the session id in quotes, followed by a
        // JSON object.
        assertTrue(webView.last().startsWith("s1416s1415s1417\"" + session.getAdSessionId() + "\"s1422{"));
        assertTrue(registered(session, com.iab.omid.library.ironsrc.b.AdSessionRegistry.getInstance().getActiveAdSessions()));

        // loaded, impressionOccurred and finish each add one URL after the start command, in that
        // order, at indexes 1 to 3.
        AdEvents events = AdEvents.createAdEvents(session);
        events.loaded();
        events.impressionOccurred();
        session.finish();
        assertEquals("s1416s1424s1417s1418", webView.urls.get(1));
        assertEquals("s1416s1408s1417s1418", webView.urls.get(2));
        assertEquals("s1416s1427s1417s1418", webView.urls.get(3));
        // After finish the session is missing even from the full session list, not only from the
        // active one.
        assertFalse(registered(session, com.iab.omid.library.ironsrc.b.AdSessionRegistry.getInstance().getAdSessions()));
    }

    @Test
    public void refusesWhatTheRulesForbid() {
        InternalAdSession session = newSession(new RecordingWebView());
        AdEvents events = AdEvents.createAdEvents(session);
        // An impression on a session that has not started is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, events::impressionOccurred);
        // Finishing here takes this session out of the registry before the argument checks.
        session.finish();
        // An empty partner name, a missing WebView and a NATIVE impression owner with
        // JavaScript-defined types are each refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Partner.createPartner("", "1"));
        assertThrows(IllegalArgumentException.class, () -> AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("p", "1"), null, null, null));
        assertThrows(IllegalArgumentException.class, () -> AdSessionConfiguration.createAdSessionConfiguration(CreativeType.DEFINED_BY_JAVASCRIPT,
                ImpressionType.DEFINED_BY_JAVASCRIPT, Owner.NATIVE, Owner.NONE, false));
    }

    @Test
    public void appStateActivationPushesVisibilityToSessions() {
        InternalAdSession session = newSession(new RecordingWebView());
        // The visible flag is read straight from the session's state publisher after the app-state
        // tracker call.
        com.iab.omid.library.ironsrc.b.AppStateTracker.getInstance().b();
        assertTrue(session.getAdSessionStatePublisher().visible);
    }

    @Test
    public void volumeReachesActiveSessionsAndTheObserverStopsAtTheHiddenAudioService() {
        RecordingWebView webView = new RecordingWebView();
        InternalAdSession session = newSession(webView);
        session.start();
        // The session has started, so the volume command reaches its WebView, and the tracker then
        // reports 0.5 back.
        VolumeTracker.getInstance().a(0.5f);
        assertEquals("s1416s1409s14170.5s142s1418", webView.last());
        assertEquals(0.5f, VolumeTracker.getInstance().d(), 0f);
        // 12 of 15 gives 0.8, 20 against a maximum of 15 is capped at 1, and a maximum of 0 gives
        // 0 instead of a division result.
        assertEquals(0.8f, new com.iab.omid.library.ironsrc.a.VolumeRatioCalculator().calculate(12, 15), 1e-6f);
        assertEquals(1f, new com.iab.omid.library.ironsrc.a.VolumeRatioCalculator().calculate(20, 15), 0f);
        assertEquals(0f, new com.iab.omid.library.ironsrc.a.VolumeRatioCalculator().calculate(5, 0), 0f);

        // the AudioManager is looked up by a hidden name, so the observer has none to read
        VolumeTracker.getInstance().a(RuntimeEnvironment.getApplication());
        assertThrows(NullPointerException.class, () -> VolumeTracker.getInstance().b());
        // Finishing removes this session from the registry before the next test.
        session.finish();
    }
}
