/*
 * Success listener that treats the task result as an AuthResult, sets it on the shared
 * TaskCompletionSource, then unregisters the receiver through the stored context.
 */
package auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class ReauthSuccessListener implements OnSuccessListener {
    final TaskCompletionSource source;
    final Context context;

    ReauthSuccessListener(SignInRedirectHandler owner, TaskCompletionSource source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        // If the result is any other type, this cast throws, and the source is left unset and the
        // receiver stays registered.
        AuthResult authResult = (AuthResult) result;
        this.source.setResult(authResult);
        SignInRedirectHandler.unregisterReceiver(this.context);
    }
}
