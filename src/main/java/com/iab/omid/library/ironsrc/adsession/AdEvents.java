package com.iab.omid.library.ironsrc.adsession;

import com.iab.omid.library.ironsrc.util.Validator;

/**
 * Ad lifecycle events of one session; each needs a started, unfinished session.
 */
public final class AdEvents {
    private final AdSession2 adSession;

    private AdEvents(AdSession2 adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        Validator.ensureNotNull(adSession, "AdSession is null");
        return new AdEvents((AdSession2) adSession);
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
