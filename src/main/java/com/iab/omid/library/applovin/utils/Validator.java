/*
 * Holds precondition guards that return nothing and throw on failure. SDK or session state
 * problems raise IllegalStateException, and bad arguments raise IllegalArgumentException. Each
 * session check tests one of the session's state flags, and ensureSessionUsable combines the
 * started and not-finished checks in that order.
 */
package com.iab.omid.library.applovin.utils;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.InternalAdSession;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import strings.StringDecoder;

public class Validator
{
    /**
     * Fails whenever Omid.isActive() is false.
     */
    public static void a() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringDecoder.decode(22950));
        }
    }
    
    public static void ensureNotFinished(final InternalAdSession session) {
        if (session.i()) {
            throw new IllegalStateException(StringDecoder.decode(22953));
        }
    }
    
    public static void ensureNotStarted(final InternalAdSession session) {
        if (session.l()) {
            throw new IllegalStateException(StringDecoder.decode(22954));
        }
    }
    
    /**
     * Private; it is reached only through ensureSessionUsable.
     */
    private static void ensureStarted(final InternalAdSession session) {
        if (!session.l()) {
            throw new IllegalStateException(StringDecoder.decode(22955));
        }
    }
    
    public static void ensureReady(final InternalAdSession session) {
        if (!session.j()) {
            throw new IllegalStateException(StringDecoder.decode(22956));
        }
    }
    
    public static void ensureActive(final InternalAdSession session) {
        if (!session.k()) {
            throw new IllegalStateException(StringDecoder.decode(22957));
        }
    }
    
    /**
     * Throws when the value reached through d().c() is non-null; the next method does the same for
     * d().d().
     */
    public static void ensureNoPrimaryPublisherState(final InternalAdSession session) {
        if (session.d().c() != null) {
            throw new IllegalStateException(StringDecoder.decode(22958));
        }
    }
    
    public static void ensureNoSecondaryPublisherState(final InternalAdSession session) {
        if (session.d().d() != null) {
            throw new IllegalStateException(StringDecoder.decode(22959));
        }
    }
    
    /**
     * Owner NONE is always rejected. A NATIVE owner cannot be paired with a creative or impression
     * type defined by JavaScript, and both cases share one message. For example, NATIVE with a
     * JavaScript-defined impression throws, while a JavaScript-defined creative with any other
     * owner except NONE passes.
     */
    public static void a(final Owner owner, final CreativeType creativeType, final ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decode(22952));
        }
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(22951));
        }
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(22951));
        }
    }
    
    /**
     * Checks started before finished, so a session failing both reports not-started.
     */
    public static void ensureSessionUsable(final InternalAdSession session) {
        ensureStarted(session);
        ensureNotFinished(session);
    }
    
    /**
     * The caller supplies the exception message.
     */
    public static void a(final Object o, final String s) {
        if (o == null) {
            throw new IllegalArgumentException(s);
        }
    }
    
    /**
     * A length equal to the limit passes; with a limit of 50, a 51-character string throws.
     */
    public static void a(final String s, final int i, final String s2) {
        if (s.length() > i) {
            throw new IllegalArgumentException(s2);
        }
    }
    
    /**
     * Rejects both null and empty strings, since TextUtils.isEmpty treats them the same.
     */
    public static void a(final String s, final String s2) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException(s2);
        }
    }
}
