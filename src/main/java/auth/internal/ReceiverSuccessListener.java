/*
 * Success listener that casts the incoming result to AuthResult, completes the shared
 * TaskCompletionSource with it, then unregisters the receiver through the stored context.
 */
package auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class ReceiverSuccessListener implements OnSuccessListener {
    final TaskCompletionSource source;
    final Context context;

    ReceiverSuccessListener(SignInRedirectHandler owner, TaskCompletionSource source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        // If the result is not an AuthResult, this throws ClassCastException before the source is
        // completed or the receiver is unregistered.
        AuthResult authResult = (AuthResult) result;
        this.source.setResult(authResult);
        SignInRedirectHandler.unregisterReceiver(this.context);
    }
}
