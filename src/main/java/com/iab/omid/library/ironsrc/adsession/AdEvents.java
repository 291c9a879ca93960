/*
 * Creates an event sender for a session and forwards loaded and impression events to that
 * session's state publisher, each only after Validator.ensureSessionUsable accepts the session.
 */
package com.iab.omid.library.ironsrc.adsession;

import com.iab.omid.library.ironsrc.util.Validator;

/**
 * Ad lifecycle events of one session; each needs a started, unfinished session.
 */
public final class AdEvents {
    private final InternalAdSession adSession;

    private AdEvents(InternalAdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        Validator.ensureNotNull(adSession, "AdSession is null");
        // The cast throws for an AdSession that is not an InternalAdSession.
        return new AdEvents((InternalAdSession) adSession);
    }

    public void loaded() {
        Validator.ensureSessionUsable(adSession);
        adSession.getAdSessionStatePublisher().sendLoaded();
    }

    public void impressionOccurred() {
        Validator.ensureSessionUsable(adSession);
        adSession.getAdSessionStatePublisher().sendImpression();
    }
}
