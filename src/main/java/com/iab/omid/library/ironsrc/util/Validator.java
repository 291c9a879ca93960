/*
 * Collects precondition checks that the SDK calls before acting. Lifecycle checks on an
 * InternalAdSession throw IllegalStateException with a decoded message. Argument checks throw
 * IllegalArgumentException, either with the caller's message or with a decoded one.
 */
package com.iab.omid.library.ironsrc.util;

import android.text.TextUtils;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.adsession.InternalAdSession;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;

import strings.StringDecoder;

public class Validator {
    public static void ensureOmidActive() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringDecoder.decode(32596));
        }
    }

    public static void ensureNotFinished(InternalAdSession adSession) {
        if (adSession.isFinished()) {
            throw new IllegalStateException(StringDecoder.decode(32600));
        }
    }

    /**
     * Checks started before not-finished. For a session that never started, the not-started
     * message wins.
     */
    public static void ensureSessionUsable(InternalAdSession adSession) {
        ensureStarted(adSession);
        ensureNotFinished(adSession);
    }

    public static void ensureNoPrimaryPublisherState(InternalAdSession adSession) {
        if (adSession.getAdSessionStatePublisher().getPrimaryState() != null) {
            throw new IllegalStateException(StringDecoder.decode(32601));
        }
    }

    public static void ensureNoSecondaryPublisherState(InternalAdSession adSession) {
        if (adSession.getAdSessionStatePublisher().getSecondaryState() != null) {
            throw new IllegalStateException(StringDecoder.decode(32602));
        }
    }

    public static void ensureReady(InternalAdSession adSession) {
        if (!adSession.isReady()) {
            throw new IllegalStateException(StringDecoder.decode(32603));
        }
    }

    public static void ensureActive(InternalAdSession adSession) {
        if (!adSession.isActive()) {
            throw new IllegalStateException(StringDecoder.decode(32604));
        }
    }

    private static void ensureStarted(InternalAdSession adSession) {
        if (!adSession.isStarted()) {
            throw new IllegalStateException(StringDecoder.decode(32605));
        }
    }

    /**
     * Owner.NONE is always rejected. Owner.NATIVE is rejected when either the creative type or the
     * impression type is DEFINED_BY_JAVASCRIPT, and both cases share one message.
     */
    public static void validateCreativeOwner(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decode(32598));
        }

        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(32597));
        }

        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(32597));
        }
    }

    public static void ensureNotStarted(InternalAdSession adSession) {
        if (adSession.isStarted()) {
            throw new IllegalStateException(StringDecoder.decode(32599));
        }
    }


    public static void ensureNotNull(Object referance, String message) {
        if (referance == null) {
            throw new IllegalArgumentException(message);
        }
    }


    /**
     * Only strings longer than length fail. With length 5, "abcde" passes and "abcdef" throws. A
     * null string throws a NullPointerException instead.
     */
    public static void ensureMaxLength(String string, int length, String message) {
        if (string.length() > length) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both throw.
     */
    public static void ensureNotEmpty(String string, String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }
}
