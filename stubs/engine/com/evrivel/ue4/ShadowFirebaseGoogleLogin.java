/*
 * Each callback returns as soon as it has logged, and a null tokenId appears as the text null.
 */
package com.evrivel.ue4;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records FirebaseGoogleLogin's native callbacks in the engine log. */
@Implements(FirebaseGoogleLogin.class)
public class ShadowFirebaseGoogleLogin {

    @Implementation
    protected void nativeGoogleSignInResult(boolean isSignIn, String tokenId) {
        EngineLog.record("FirebaseGoogleLogin.nativeGoogleSignInResult", isSignIn, tokenId);
    }

    @Implementation
    protected void nativeGoogleGameSignInResult(boolean isSignIn, String tokenId) {
        EngineLog.record("FirebaseGoogleLogin.nativeGoogleGameSignInResult", isSignIn, tokenId);
    }
}
