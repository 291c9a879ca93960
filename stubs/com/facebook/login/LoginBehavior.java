package com.facebook.login;

/** Stand-in for the Facebook SDK's choice of login screen (sign-in service, not served). */
public enum LoginBehavior {
    /**
     * The SDK has more choices.
     */
    WEB_ONLY
}
