/*
 * A single Robolectric test that takes one ad session through its states and checks that each
 * Validator guard throws where its condition fails, then runs the argument checks. The session is
 * created with a null media owner. Order matters: the state guards are probed before start, after
 * start and after finish.
 */
package com.iab.omid.library.ironsrc.util;

import static org.junit.Assert.assertThrows;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.RecordingWebView;
import com.iab.omid.library.ironsrc.adsession.AdSession;
import com.iab.omid.library.ironsrc.adsession.InternalAdSession;
import com.iab.omid.library.ironsrc.adsession.AdSessionConfiguration;
import com.iab.omid.library.ironsrc.adsession.AdSessionContext;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;
import com.iab.omid.library.ironsrc.adsession.Partner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void eachCheckRefusesItsCase() {
        Omid.activate(RuntimeEnvironment.getApplication());
        InternalAdSession session = (InternalAdSession) AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.DEFINED_BY_JAVASCRIPT, Owner.JAVASCRIPT, null, false),
                AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("p", "1"), new RecordingWebView(), null, null));
        // A new session has not started, so the usable, ready and active checks all refuse it.
        assertThrows(IllegalStateException.class, () -> Validator.ensureSessionUsable(session));
        assertThrows(IllegalStateException.class, () -> Validator.ensureReady(session));
        assertThrows(IllegalStateException.class, () -> Validator.ensureActive(session));
        session.start();
        // After start, the not-started check fails.
        assertThrows(IllegalStateException.class, () -> Validator.ensureNotStarted(session));
        session.finish();
        // After finish, both the not-finished and the active checks fail, so this finished session
        // is not active even though it was started.
        assertThrows(IllegalStateException.class, () -> Validator.ensureNotFinished(session));
        assertThrows(IllegalStateException.class, () -> Validator.ensureActive(session));

        // NONE is refused as creative owner, and NATIVE is refused when either type is
        // JavaScript-defined.
        assertThrows(IllegalArgumentException.class, () -> Validator.validateCreativeOwner(Owner.NONE, null, null));
        assertThrows(IllegalArgumentException.class, () -> Validator.validateCreativeOwner(Owner.NATIVE, CreativeType.DEFINED_BY_JAVASCRIPT, null));
        assertThrows(IllegalArgumentException.class, () -> Validator.validateCreativeOwner(Owner.NATIVE, null, ImpressionType.DEFINED_BY_JAVASCRIPT));
        assertThrows(IllegalArgumentException.class, () -> Validator.ensureNotNull(null, "m"));
        // "abc" has length 3, over the limit of 2.
        assertThrows(IllegalArgumentException.class, () -> Validator.ensureMaxLength("abc", 2, "m"));
        // Null is refused by the not-empty check.
        assertThrows(IllegalArgumentException.class, () -> Validator.ensureNotEmpty(null, "m"));
    }
}
