package com.iab.omid.library.applovin;

/**
 * Activation state of this copy of the library; nothing activates it.
 */
public final class Omid {
    /**
     * Private, never assigned, so isActive always returns false.
     */
    private static boolean active;

    public static boolean isActive() {
        return active;
    }
}
