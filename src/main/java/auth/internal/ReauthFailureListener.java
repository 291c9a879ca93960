/*
 * Failure listener that hands the exception to the shared TaskCompletionSource as it is, then
 * unregisters the receiver through the stored context, so a failure also stops further broadcasts.
 */
package auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ReauthFailureListener implements OnFailureListener {
    final TaskCompletionSource source;
    final Context context;

    ReauthFailureListener(SignInRedirectHandler owner, TaskCompletionSource source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.source.setException(exception);
        SignInRedirectHandler.unregisterReceiver(this.context);
    }
}
