/*
 * Coordinates a sign-in or link flow that finishes through an in-process broadcast. beginSignIn or
 * beginLink registers a receiver built around the caller's TaskCompletionSource. The static
 * helpers turn the broadcast Intent into a credential, start sign-in, linking or reauthentication,
 * and attach listeners that get the handler, the task source and the context. unregisterReceiver
 * clears the flag and removes the receiver so another flow can begin.
 */
package auth.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth_api.zzaay;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.zze;

import strings.StringDecoder;

/**
 * Singleton that holds at most one local broadcast receiver at a time; receiverRegistered gates
 * new sign-in or link flows until unregisterReceiver resets it.
 */
public final class SignInRedirectHandler {
    private static SignInRedirectHandler instance;
    private BroadcastReceiver receiver;
    private boolean receiverRegistered = false;
    private SignInRedirectHandler() {}

    public static SignInRedirectHandler getInstance() {
        // The single instance is created on the first call and returned on every later call.
        if (instance == null) {
            instance = new SignInRedirectHandler();
        }

        return instance;
    }

    /**
     * Keeps the receiver so unregisterReceiver can remove the same instance later; registration
     * goes through LocalBroadcastManager, so only in-process broadcasts arrive.
     */
    private final void registerReceiver(Activity activity, BroadcastReceiver receiver) {
        this.receiver = receiver;
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(receiver, new IntentFilter(StringDecoder.decode(22051)));
    }

    private static final AuthCredential credentialFromIntent(Intent intent) {
        Preconditions.checkNotNull(intent);

        // The credential is read from its own extra key. zze(true) is set on it before zze.l wraps
        // it as an AuthCredential.
        zzaay credential = SafeParcelableSerializer.deserializeFromIntentExtra(intent, StringDecoder.decode(22052), zzaay.CREATOR);

        credential.zze(true);
        return zze.l(credential);
    }

    static void unregisterReceiver(Context context) {
        // Uses the static instance, so getInstance must have run first. The flag is reset even
        // when no receiver is held, which lets the next begin call register again.
        instance.receiverRegistered = false;
        if (instance.receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(instance.receiver);
        }

        instance.receiver = null;
    }

    public final boolean beginSignIn(Activity activity, TaskCompletionSource tcs) {
        // While a flow is pending this returns false and registers nothing, leaving the caller's
        // task source untouched.
        if (!receiverRegistered) {
            registerReceiver(activity, new EmailResultReceiver(this, activity, tcs));
            receiverRegistered = true;
            return true;
        } else {
            return false;
        }
    }

    public final boolean beginLink(Activity activity, TaskCompletionSource tcs, FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
        if (!receiverRegistered) {
            registerReceiver(activity, new EmailActionReceiver(this, activity, tcs, firebaseAuth, firebaseUser));
            receiverRegistered = true;
            return true;
        } else {
            return false;
        }
    }
    static void signInWithCredential(SignInRedirectHandler signInRedirectHandler, Intent intent, TaskCompletionSource tcs, FirebaseAuth firebaseAuth, Context context) {
        // Success and failure listeners both get the handler and context alongside the task
        // source, so either outcome can be reported through it.
        firebaseAuth.signInWithCredential(credentialFromIntent(intent)).addOnSuccessListener(
                        new ReceiverSuccessListener(signInRedirectHandler, tcs, context))
                .addOnFailureListener(new ReceiverFailureListener(signInRedirectHandler, tcs, context));
    }

    static void linkCredential(SignInRedirectHandler signInRedirectHandler, Intent intent, TaskCompletionSource tcs, FirebaseUser firebaseUser, Context context) {
        Task<AuthResult> task = firebaseUser.linkWithCredential(credentialFromIntent(intent));
        task.addOnSuccessListener(new ReauthSuccessListener(signInRedirectHandler, tcs, context));
        task.addOnFailureListener(new ReauthFailureListener(signInRedirectHandler, tcs, context));
    }

    static void reauthenticate(SignInRedirectHandler signInRedirectHandler, Intent intent, TaskCompletionSource tcs, FirebaseUser firebaseUser, Context context) {
        Task<AuthResult> task = firebaseUser.reauthenticateAndRetrieveData(credentialFromIntent(intent));
        task.addOnSuccessListener(new LinkSuccessListener(signInRedirectHandler, tcs, context));
        task.addOnFailureListener(new LinkFailureListener(signInRedirectHandler, tcs, context));
    }


}
