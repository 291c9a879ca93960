/*
 * Broadcast receiver that settles a pending string task. If a routing extra holds the one expected
 * value, the task's result becomes another string extra. Any other value, a status carried in the
 * intent, or a third extra fails the task instead. Each outcome that settles the task then calls
 * SignInRedirectHandler.unregisterReceiver. The activity is held weakly, and if it has been
 * collected the task fails with status 17499.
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

import java.lang.ref.WeakReference;

import strings.StringDecoder;

final class EmailResultReceiver extends BroadcastReceiver {
    final SignInRedirectHandler owner;
    private final WeakReference activityRef;
    private final TaskCompletionSource source;

    EmailResultReceiver(SignInRedirectHandler owner, Activity activity, TaskCompletionSource source) {
        super();
        this.owner = owner;
        this.activityRef = new WeakReference(activity);
        this.source = source;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activityRef.get() == null) {
            Log.e(StringDecoder.decode(22053), StringDecoder.decode(22054));
            source.setException(zzxc.zza(new Status(17499, StringDecoder.decode(22055))));
            SignInRedirectHandler.unregisterReceiver(context);
            return;
        }
        String extra = StringDecoder.decode(22056);
        if (intent.hasExtra(extra)) {
            extra = intent.getStringExtra(extra);
            if (StringDecoder.decode(22057).equals(extra)) {
                // The result is null if that second extra is missing, because getStringExtra
                // returns null for an absent key.
                source.setResult(intent.getStringExtra(StringDecoder.decode(22058)));
                SignInRedirectHandler.unregisterReceiver(context);
                return;
            }
            // Any other value is parsed into a Status, then the receiver unregisters.
            source.setException(zzxc.zza(StatusParser.parseStatus(StringDecoder.decode(22059) + extra + StringDecoder.decode(22060))));
            SignInRedirectHandler.unregisterReceiver(context);
            return;
        }
        if (AuthStatusUtils.hasStatusExtra(intent)) {
            Status statusFromIntent = AuthStatusUtils.getStatusFromIntent(intent);
            source.setException(zzxc.zza(statusFromIntent));
            SignInRedirectHandler.unregisterReceiver(context);
            return;
        }
        // An intent with none of the three extras leaves the task pending and the receiver
        // registered.
        if (intent.hasExtra(StringDecoder.decode(22061))) {
            source.setException(zzxc.zza(StatusParser.parseStatus(StringDecoder.decode(22062))));
            SignInRedirectHandler.unregisterReceiver(context);
        }
    }
}
