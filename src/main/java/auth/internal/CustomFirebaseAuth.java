/*
 * A final FirebaseAuth subclass whose only constructor passes the app and the provider straight to
 * the superclass.
 */
package auth.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.inject.Provider;

public final class CustomFirebaseAuth extends FirebaseAuth {
    public CustomFirebaseAuth(FirebaseApp firebaseApp, Provider provider) {
        super(firebaseApp, provider);
    }
}
