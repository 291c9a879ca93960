/*
 * Exercises two persistence stores. PendingAuthResultStore.restore reads an operation that the
 * tests write to SharedPreferences, replays it against a FirebaseAuth, and exposes the outcome as
 * pending tasks. SignInStateStore keeps values that can be read only once. The pending store is a
 * shared singleton, so the tests rely on restore and clear both emptying the preferences and
 * replacing earlier tasks.
 */
package auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.firebase_auth_api.zzaay;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthStoresTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // written under the ids restore reads, as the sign-in SDK would
    private final SharedPreferences saved = context.getSharedPreferences("s22036", 0);
    /**
     * getInstance hands every test the same store, so a task left by one test stays visible until
     * a later restore or clear replaces it.
     */
    private final PendingAuthResultStore store = PendingAuthResultStore.getInstance();

    /**
     * Also used by SignInRedirectHandlerTest. It builds a FirebaseAuth backed by a fresh default
     * app, passing a lambda that returns null as the second constructor argument.
     */
    static FirebaseAuth newAuth() {
        // Clearing earlier apps lets initializeApp create the default app again; otherwise a
        // second test would find the name already taken.
        FirebaseApp.clearInstancesForTest();
        FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").build();
        return new CustomFirebaseAuth(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), options), () -> null);
    }

    /**
     * Writes the app name, the operation, and a save time of now minus age, so age (in
     * milliseconds) back-dates the entry. The editor is returned so callers can add fields and
     * commit.
     */
    private SharedPreferences.Editor save(String operation, long age) {
        return saved.edit().putString("s22037", FirebaseApp.DEFAULT_APP_NAME).putString("s22040", operation)
                .putLong("s22041", DefaultClock.getInstance().currentTimeMillis() - age);
    }

    private SharedPreferences.Editor saveCredential(String operation) {
        // The credential is a zzaay serialised to a string. The "google.com:tok" value written
        // beside it is the uid the sign-in test expects.
        String credential = SafeParcelableSerializer.serializeToString(new zzaay("google.com", "tok", null));
        return save(operation, 0).putString("s22039", credential).putString("s22043", "google.com:tok");
    }

    @Test
    public void restoreReplaysASavedSignInOnce() {
        FirebaseAuth auth = newAuth();
        // commit writes synchronously, so restore sees the entry at once.
        saveCredential("s22044").commit();
        store.restore(auth);
        assertTrue(store.getPendingAuthResult().getResult() instanceof AuthResult);
        assertEquals("google.com:tok", auth.getCurrentUser().getUid());
        // Restore empties the preferences, so a second restore has nothing to replay.
        assertTrue(saved.getAll().isEmpty());
    }

    @Test
    public void savedLinkWithNobodySignedInIsDroppedWithoutReplay() {
        // Under operation s22045 with no user signed in, restore produces no auth-result task but
        // still removes the saved entry.
        saveCredential("s22045").commit();
        store.restore(newAuth());
        assertNull(store.getPendingAuthResult());
        assertTrue(saved.getAll().isEmpty());
    }

    @Test
    public void eachRestoreAndClearDropTheEarlierTasks() throws Exception {
        FirebaseAuth auth = newAuth();
        // An entry holding only a status code and message must surface as an ApiException with
        // code 17020 on the auth-result task.
        save("s22048", 0).putInt("s22049", 17020).putString("s22050", "down").commit();
        store.restore(auth);
        assertEquals(17020, ((ApiException) store.getPendingAuthResult().getException()).getStatusCode());

        // A later restore with a plain string result replaces the earlier tasks. The string
        // appears on getPendingResult, and the auth-result task goes back to null.
        save("s22048", 0).putString("s22047", "result").commit();
        store.restore(auth);
        assertEquals("result", store.getPendingResult().getResult());
        assertNull(store.getPendingAuthResult());

        save("s22048", 0).putString("s22047", "again").commit();
        // clear empties the preferences without restoring anything and also drops the pending
        // result.
        store.clear(context);
        assertTrue(saved.getAll().isEmpty());
        assertNull(store.getPendingResult());
    }

    @Test
    public void aResultSavedOverAnHourAgoIsNotServed() {
        // 3600001 ms is one millisecond past an hour, so the entry is too old and restore serves
        // no result.
        save("s22048", 3600001).putString("s22047", "old").commit();
        store.restore(newAuth());
        assertNull(store.getPendingResult());
    }

    @Test
    public void signInStateAndTokenAreReadOnce() {
        SignInStateStore states = SignInStateStore.getInstance();
        // The first retrieve returns the five stored values as a SignInState. The second returns
        // null because retrieval consumes the entry.
        states.store(context, "file", "id", "a", "b", "c", "d", "e");
        assertEquals(new SignInState("a", "b", "c", "d", "e"), states.retrieve(context, "file", "id"));
        assertNull(states.retrieve(context, "file", "id"));

        // The token stored with the marker can be consumed once. The fourth argument is not
        // checked by this test.
        states.storeMarker(context, "file", "id", "unused", "token");
        assertEquals("token", states.consumeToken(context, "file", "id"));
        assertNull(states.consumeToken(context, "file", "id"));
    }
}
