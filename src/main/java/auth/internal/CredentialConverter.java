/*
 * Turns any supported AuthCredential into the zzaay request object. It tests the credential's
 * runtime type in a fixed order and calls that credential class's static conversion method,
 * passing str through unchanged. Because isAssignableFrom also matches subclasses, a credential
 * that extends one of the listed types takes the first branch it fits. A null credential fails the
 * precondition check, and a type outside the list throws IllegalArgumentException.
 */
package auth.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaay;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.zze;

import strings.StringDecoder;

public abstract class CredentialConverter {
    public static zzaay toRequest(AuthCredential authCredential, String str) {
        Preconditions.checkNotNull(authCredential);
        if (GoogleAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return GoogleAuthCredential.l((GoogleAuthCredential) authCredential, str);

        } else if (FacebookAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return FacebookAuthCredential.l((FacebookAuthCredential) authCredential, str);

        } else if (TwitterAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return TwitterAuthCredential.l((TwitterAuthCredential) authCredential, str);

        } else if (GithubAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return GithubAuthCredential.l((GithubAuthCredential) authCredential, str);

        } else if (PlayGamesAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return PlayGamesAuthCredential.l((PlayGamesAuthCredential) authCredential, str);

        } else if (zze.class.isAssignableFrom(authCredential.getClass())) {
            // zze converts through its own q method, where every other branch uses l.
            return zze.q((zze) authCredential, str);

        } else {
            throw new IllegalArgumentException(StringDecoder.decode(21953));
        }

    }

}
