/*
 * Wraps a list of sign-in methods as a SignInMethodQueryResult and returns the same list reference
 * from getSignInMethods, with no copy and no null check.
 */
package auth.internal;

import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.List;

public final class SignInMethodsResult implements SignInMethodQueryResult {
    private final List signInMethods;

    public SignInMethodsResult(List list) {
        this.signInMethods = list;
    }

    @Override // com.google.firebase.auth.SignInMethodQueryResult
    public final List getSignInMethods() {
        return this.signInMethods;
    }
}
