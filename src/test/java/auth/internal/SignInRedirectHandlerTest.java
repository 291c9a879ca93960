/*
 * Drives SignInRedirectHandler through local broadcasts with action s22051. A flow begins with
 * beginSignIn or beginLink on the activity, and the next broadcast completes the caller's
 * TaskCompletionSource. While a flow is open, another begin returns false; success and failure
 * both free the handler. Link flows read a serialised credential from the broadcast and sign in,
 * link or reauthenticate against a FirebaseAuth from AuthStoresTest.newAuth.
 */
package auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth_api.zzaay;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInRedirectHandlerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final SignInRedirectHandler handler = SignInRedirectHandler.getInstance();

    @After
    public void freeHandler() {
        // The handler is a singleton. Unregistering after each test means a flow left open by one
        // test cannot make the next test's begin call return false.
        SignInRedirectHandler.unregisterReceiver(activity);
    }

    private static Intent broadcast() {
        return new Intent("s22051");
    }

    /**
     * Builds the broadcast that link flows read: the operation under s22103 and the serialised
     * zzaay under s22052.
     */
    private static Intent credential(String operation, zzaay request) {
        Intent intent = broadcast().putExtra("s22103", operation);
        SafeParcelableSerializer.serializeToIntentExtra(request, intent, "s22052");
        return intent;
    }

    private Task send(TaskCompletionSource source, Intent intent) {
        // The synchronous send reaches the receiver at once. Idling the main looper then runs any
        // posted work, so the task is complete before the test reads it.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return source.getTask();
    }

    private static int statusCode(Task task) {
        // Failures are expected as ApiException; any other exception type makes this cast throw
        // ClassCastException.
        return ((ApiException) task.getException()).getStatusCode();
    }

    @Test
    public void beginSignInCompletesWithTheBroadcastResultThenAllowsAnother() {
        TaskCompletionSource source = new TaskCompletionSource();
        assertTrue(handler.beginSignIn(activity, source));
        // A second begin while the first flow is open is refused.
        assertFalse(handler.beginSignIn(activity, new TaskCompletionSource()));
        // The value s22057 under s22056 selects the plain-result path, and the s22058 extra
        // becomes the task's result.
        Task task = send(source, broadcast().putExtra("s22056", "s22057").putExtra("s22058", "done"));
        assertEquals("done", task.getResult());
        // Completing the flow frees the handler, so a new sign-in is accepted.
        assertTrue(handler.beginSignIn(activity, new TaskCompletionSource()));
    }

    @Test
    public void aStatusInTheBroadcastFailsTheFlow() {
        TaskCompletionSource source = new TaskCompletionSource();
        handler.beginSignIn(activity, source);
        Intent intent = broadcast();
        // A status extra fails the task with an ApiException that carries the same code, 17020.
        AuthStatusUtils.putStatusExtra(intent, new Status(17020, "offline"));
        assertEquals(17020, statusCode(send(source, intent)));
    }

    @Test
    public void anUnknownOperationFailsTheFlowAndFreesTheHandler() {
        TaskCompletionSource signIn = new TaskCompletionSource();
        handler.beginSignIn(activity, signIn);
        // An unrecognised value under s22056 fails the sign-in flow with 17499.
        assertEquals(17499, statusCode(send(signIn, broadcast().putExtra("s22056", "other"))));

        TaskCompletionSource link = new TaskCompletionSource();
        assertTrue(handler.beginLink(activity, link, AuthStoresTest.newAuth(), null));
        // Link flows read the operation from s22103 instead, and an unknown one also fails with
        // 17499. The begin call below shows the failure freed the handler.
        assertEquals(17499, statusCode(send(link, broadcast().putExtra("s22103", "other"))));
        assertTrue(handler.beginSignIn(activity, new TaskCompletionSource()));
    }

    @Test
    public void beginLinkSignsInLinksAndReauthenticatesWithTheBroadcastCredential() {
        FirebaseAuth auth = AuthStoresTest.newAuth();
        TaskCompletionSource signIn = new TaskCompletionSource();
        // With no user passed, operation s22104 signs in with the broadcast credential. The
        // resulting uid is "google.com:tok", as in the store test.
        handler.beginLink(activity, signIn, auth, null);
        assertTrue(send(signIn, credential("s22104", new zzaay("google.com", "tok", null))).getResult() instanceof AuthResult);
        FirebaseUser user = auth.getCurrentUser();
        assertEquals("google.com:tok", user.getUid());

        TaskCompletionSource link = new TaskCompletionSource();
        // Passing the signed-in user lets operation s22105 attach the github.com credential to it.
        handler.beginLink(activity, link, auth, user);
        assertTrue(send(link, credential("s22105", new zzaay("github.com", "gh", null))).getResult() instanceof AuthResult);

        TaskCompletionSource reauth = new TaskCompletionSource();
        handler.beginLink(activity, reauth, auth, user);
        // Operation s22106 with the github.com credential fails with a FirebaseException, yet the
        // handler is still freed for the next sign-in.
        Task failed = send(reauth, credential("s22106", new zzaay("github.com", "gh", null)));
        assertTrue(failed.getException() instanceof FirebaseException);
        assertTrue(handler.beginSignIn(activity, new TaskCompletionSource()));
    }
}
