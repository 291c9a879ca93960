/*
 * An error code and message are logged as given, so onFormError(3, "x") appears as
 * AGConsent.onFormError(3, x).
 */
package com.syvodor.admob;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records AGConsent's native callbacks in the engine log. */
@Implements(AGConsent.class)
public class ShadowAGConsent {

    @Implementation
    protected static void onFormDismissed() {
        EngineLog.record("AGConsent.onFormDismissed");
    }

    @Implementation
    protected static void onFormError(int errorCode, String errorMessage) {
        EngineLog.record("AGConsent.onFormError", errorCode, errorMessage);
    }

    @Implementation
    protected static void onConsentInfoUpdate() {
        EngineLog.record("AGConsent.onConsentInfoUpdate");
    }

    @Implementation
    protected static void onConsentInfoUpdateError(int errorCode, String errorMessage) {
        EngineLog.record("AGConsent.onConsentInfoUpdateError", errorCode, errorMessage);
    }
}
