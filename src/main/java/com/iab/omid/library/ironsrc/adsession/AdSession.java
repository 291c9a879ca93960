package com.iab.omid.library.ironsrc.adsession;

import android.view.View;

import com.iab.omid.library.ironsrc.util.Validator;

/**
 * One measured ad. Sessions are created only after activation and are kept in the registry until
 * they finish.
 */
public abstract class AdSession {

    /**
     * Activation is checked before the session is built, so nothing is registered when it throws.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        Validator.ensureOmidActive();
        InternalAdSession adSession = new InternalAdSession(configuration, context);
        // Registered before start, so the registry lists sessions that never start.
        com.iab.omid.library.ironsrc.b.AdSessionRegistry.getInstance().addAdSession(adSession);
        return adSession;
    }

    public abstract void registerAdView(View adView);

    public abstract void start();

    public abstract void finish();
}
