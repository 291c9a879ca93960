package com.facebook.login;

/** Stand-in for the Facebook SDK's audience of published posts (sign-in service, not served). */
public enum DefaultAudience {
    /**
     * The SDK also has NONE.
     */
    FRIENDS, ONLY_ME, EVERYONE
}
