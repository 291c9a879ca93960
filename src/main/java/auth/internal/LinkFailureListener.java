/*
 * Failure listener that passes the exception unchanged to the shared TaskCompletionSource, then
 * unregisters the receiver through the stored context, so one failure both ends the task and stops
 * further broadcasts.
 */
package auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class LinkFailureListener implements OnFailureListener {
    final TaskCompletionSource source;
    final Context context;

    LinkFailureListener(SignInRedirectHandler owner, TaskCompletionSource source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.source.setException(exception);
        SignInRedirectHandler.unregisterReceiver(this.context);
    }
}
