/*
 * Broadcast receiver that settles a pending task from an incoming intent. A string extra routes
 * the intent to one of three SignInRedirectHandler operations: sign-in with a credential, linking
 * the held user, or reauthenticating that user. Those operations get the shared
 * TaskCompletionSource and the context so they can finish the task themselves. Every failure path
 * here sets an exception on the source and then calls SignInRedirectHandler.unregisterReceiver.
 */
package auth.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzxc;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.WeakReference;

import strings.StringDecoder;

final class EmailActionReceiver extends BroadcastReceiver {
    final SignInRedirectHandler owner;
    /**
     * The activity is held weakly so the receiver does not keep it alive. A cleared reference
     * makes onReceive fail the task with status 17499 before it reads the intent.
     */
    private final WeakReference activityRef;
    private final TaskCompletionSource source;
    private final FirebaseAuth auth;
    private final FirebaseUser user;

    EmailActionReceiver(SignInRedirectHandler owner, Activity activity, TaskCompletionSource source, FirebaseAuth auth, FirebaseUser user) {
        super();
        this.owner = owner;
        this.activityRef = new WeakReference(activity);
        this.source = source;
        this.auth = auth;
        this.user = user;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activityRef.get() == null) {
            Log.e(StringDecoder.decode(22100), StringDecoder.decode(22101));
            source.setException(zzxc.zza(new Status(17499, StringDecoder.decode(22102))));
            SignInRedirectHandler.unregisterReceiver(context);
            return;
        }
        // The variable first holds the extra's key and is then overwritten with the extra's value.
        // If the extra is present but its value is null, none of the three cases match and the
        // value falls through to the parse below.
        String extra = StringDecoder.decode(22103);
        if (intent.hasExtra(extra)) {
            extra = intent.getStringExtra(extra);
            if (StringDecoder.decode(22104).equals(extra)) {
                SignInRedirectHandler.signInWithCredential(owner, intent, source, auth, context);
                return;
            }
            if (StringDecoder.decode(22105).equals(extra)) {
                SignInRedirectHandler.linkCredential(owner, intent, source, user, context);
                return;
            }
            if (StringDecoder.decode(22106).equals(extra)) {
                SignInRedirectHandler.reauthenticate(owner, intent, source, user, context);
                return;
            }
            // An unrecognized value goes through StatusParser to get a code, then unregisters like
            // the other failures.
            source.setException(zzxc.zza(StatusParser.parseStatus(StringDecoder.decode(22107) + extra + StringDecoder.decode(22108))));
            SignInRedirectHandler.unregisterReceiver(context);
            return;
        }
        // When the routing extra is absent, a status carried in the intent fails the task
        // directly.
        if (AuthStatusUtils.hasStatusExtra(intent)) {
            Status statusFromIntent = AuthStatusUtils.getStatusFromIntent(intent);
            source.setException(zzxc.zza(statusFromIntent));
            SignInRedirectHandler.unregisterReceiver(context);
            return;
        }
        // If none of the three extras is present, the broadcast is ignored and the receiver stays
        // registered, so a later broadcast can still settle the task.
        if (intent.hasExtra(StringDecoder.decode(22109))) {
            source.setException(zzxc.zza(StatusParser.parseStatus(StringDecoder.decode(22110))));
            SignInRedirectHandler.unregisterReceiver(context);
        }
    }
}
