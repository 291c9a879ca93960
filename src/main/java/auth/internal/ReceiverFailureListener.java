/*
 * Failure listener that forwards the exception unchanged to the shared TaskCompletionSource, then
 * unregisters the receiver through the stored context, so the task and the broadcast listening end
 * together.
 */
package auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ReceiverFailureListener implements OnFailureListener {
    final TaskCompletionSource source;
    final Context context;

    ReceiverFailureListener(SignInRedirectHandler owner, TaskCompletionSource source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.source.setException(exception);
        SignInRedirectHandler.unregisterReceiver(this.context);
    }
}
