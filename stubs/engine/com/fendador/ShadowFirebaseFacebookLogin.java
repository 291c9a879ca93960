package com.fendador;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records FirebaseFacebookLogin's native callback in the engine log. */
@Implements(FirebaseFacebookLogin.class)
public class ShadowFirebaseFacebookLogin {

    @Implementation
    protected void nativeFacebookSignInResult(boolean isSignIn, String tokenId) {
        EngineLog.record("FirebaseFacebookLogin.nativeFacebookSignInResult", isSignIn, tokenId);
    }
}
