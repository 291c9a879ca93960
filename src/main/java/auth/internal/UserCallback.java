/*
 * Callback interface that receives a zzzy response and a FirebaseUser together in one call.
 */
package auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzzy;
import com.google.firebase.auth.FirebaseUser;

public interface UserCallback {
    void onResult(zzzy response, FirebaseUser firebaseUser);
}
