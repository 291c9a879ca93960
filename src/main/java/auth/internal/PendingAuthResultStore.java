/*
 * Keeps, in one process-wide instance, tasks restored from a SharedPreferences file that records
 * an auth operation's outcome, and hands them out for one hour after the saved timestamp. restore
 * reads the file only when its saved app name matches the FirebaseAuth app. It then takes the
 * first of three record shapes present: a serialized credential, whose operation is replayed
 * against FirebaseAuth; a plain result string; or a status code and message that become a failed
 * task. Each branch removes the known keys after reading, so a record is restored once. clear
 * wipes the same keys and the in-memory state.
 */
package auth.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.firebase_auth_api.zzaay;
import com.google.android.gms.internal.firebase_auth_api.zzxc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.zze;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PendingAuthResultStore {
    /**
     * Every key restore reads. clearPreferences removes exactly these, so any other keys in the
     * file survive.
     */
    private static final List keysToClear;
    private static final PendingAuthResultStore INSTANCE;
    private Task pendingAuthResult;
    private Task pendingResult;
    /**
     * Milliseconds from the saved record. Zero means nothing was restored, and with a current
     * clock it makes both getters return null.
     */
    private long timestamp = 0;
    // The one file and the keys that restore reads and clear wipes.
    private static final String PREFS_FILE = StringDecoder.decode(22036);
    private static final String APP_NAME_KEY = StringDecoder.decode(22037);
    private static final String CREDENTIAL_KEY = StringDecoder.decode(22039);
    private static final String OPERATION_KEY = StringDecoder.decode(22040);
    private static final String TIMESTAMP_KEY = StringDecoder.decode(22041);
    private static final String TENANT_KEY = StringDecoder.decode(22042);
    private static final String USER_ID_KEY = StringDecoder.decode(22043);
    private static final String RESULT_KEY = StringDecoder.decode(22047);
    private static final String STATUS_CODE_KEY = StringDecoder.decode(22049);
    private static final String STATUS_MESSAGE_KEY = StringDecoder.decode(22050);

    static {
        // Static initializers run in textual order, so the key constants above already hold their
        // values here. Moving this block above them would fill the list with nulls.
        String[] keys = new String[]{APP_NAME_KEY, CREDENTIAL_KEY, OPERATION_KEY, TIMESTAMP_KEY, TENANT_KEY, USER_ID_KEY,
                RESULT_KEY, STATUS_CODE_KEY, STATUS_MESSAGE_KEY};
        keysToClear = new ArrayList(Arrays.asList(keys));
        INSTANCE = new PendingAuthResultStore();
    }

    private PendingAuthResultStore() {
    }

    public static PendingAuthResultStore getInstance() {
        return INSTANCE;
    }

    private static final void clearPreferences(SharedPreferences preferences) {
        SharedPreferences.Editor edit = preferences.edit();
        for (String str : (List<String>) keysToClear) {
            edit.remove(str);
        }
        // commit writes synchronously, so the removed keys are gone from disk before the caller
        // continues.
        edit.commit();
    }

    public final Task getPendingAuthResult() {
        // 3600000 ms is one hour. With a timestamp of 1,000,000 and a current time of 4,000,000,
        // the difference of 3,000,000 is under the limit and the task is returned; at 4,600,000
        // the difference equals the limit and null is returned.
        if (DefaultClock.getInstance().currentTimeMillis() - this.timestamp < 3600000) {
            return this.pendingAuthResult;
        }
        return null;
    }

    public final Task getPendingResult() {
        if (DefaultClock.getInstance().currentTimeMillis() - this.timestamp < 3600000) {
            return this.pendingResult;
        }
        return null;
    }

    /**
     * Resets both restored tasks and the timestamp.
     */
    public final void clear(Context context) {
        Preconditions.checkNotNull(context);
        // Mode 0 is MODE_PRIVATE, the same mode restore uses to open the file.
        clearPreferences(context.getSharedPreferences(PREFS_FILE, 0));
        this.pendingAuthResult = null;
        this.pendingResult = null;
        this.timestamp = 0;
    }

    public final void restore(FirebaseAuth firebaseAuth) {
        Preconditions.checkNotNull(firebaseAuth);
        SharedPreferences sharedPreferences = firebaseAuth.getApp().getApplicationContext().getSharedPreferences(PREFS_FILE, 0);
        String defaultValue = StringDecoder.decode(22038);
        String appName = sharedPreferences.getString(APP_NAME_KEY, defaultValue);
        // When the saved app name differs or is absent, nothing is read or cleared, and the fields
        // keep their previous values.
        if (firebaseAuth.getApp().getName().equals(appName)) {
            if (sharedPreferences.contains(CREDENTIAL_KEY)) {
                zzaay credential = SafeParcelableSerializer.deserializeFromString(sharedPreferences.getString(CREDENTIAL_KEY, defaultValue), zzaay.CREATOR);
                String operation = sharedPreferences.getString(OPERATION_KEY, defaultValue);
                String tenantId = sharedPreferences.getString(TENANT_KEY, null);
                String userId = sharedPreferences.getString(USER_ID_KEY, defaultValue);
                // A missing timestamp reads as 0, which makes the getters treat the restored task
                // as expired.
                this.timestamp = sharedPreferences.getLong(TIMESTAMP_KEY, 0);
                if (tenantId != null) {
                    firebaseAuth.setTenantId(tenantId);
                    // The tenant is applied to both FirebaseAuth and the credential before any
                    // replay, so the replayed call uses it.
                    credential.zzf(tenantId);
                }
                // Any unknown operation leaves pendingAuthResult null.
                this.pendingResult = null;
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (operation.equals(StringDecoder.decode(22044))) {
                    // This operation replays as a plain sign-in and does not depend on the current
                    // user or the saved uid.
                    this.pendingAuthResult = firebaseAuth.signInWithCredential(zze.l(credential));
                } else if (operation.equals(StringDecoder.decode(22045))) {
                    // Link and reauthenticate replay only when the saved uid matches the current
                    // user; with no signed-in user they do not replay.
                    if (user != null && user.getUid().equals(userId)) {
                        this.pendingAuthResult = firebaseAuth.zzd(firebaseAuth.getCurrentUser(), zze.l(credential));
                    } else {
                        this.pendingAuthResult = null;
                    }
                } else if (operation.equals(StringDecoder.decode(22046))) {
                    if (user != null && user.getUid().equals(userId)) {
                        this.pendingAuthResult = firebaseAuth.zzf(firebaseAuth.getCurrentUser(), zze.l(credential));
                    } else {
                        this.pendingAuthResult = null;
                    }
                } else {
                    this.pendingAuthResult = null;
                }
                // Keys are removed even when no operation was replayed, so a rejected record is
                // not retried on the next restore.
                clearPreferences(sharedPreferences);
                return;
            }
            // Checked only when no credential was saved, so a credential record takes precedence
            // over a result record.
            if (sharedPreferences.contains(RESULT_KEY)) {
                String result = sharedPreferences.getString(RESULT_KEY, defaultValue);
                String operation = sharedPreferences.getString(OPERATION_KEY, defaultValue);
                this.timestamp = sharedPreferences.getLong(TIMESTAMP_KEY, 0);
                this.pendingAuthResult = null;
                // Only one operation value turns the result into a completed task; every other
                // value leaves pendingResult null.
                if (!operation.equals(StringDecoder.decode(22048))) {
                    this.pendingResult = null;
                } else {
                    this.pendingResult = Tasks.forResult(result);
                }
                clearPreferences(sharedPreferences);
                return;
            }
            if (sharedPreferences.contains(STATUS_CODE_KEY)) {
                int statusCode = sharedPreferences.getInt(STATUS_CODE_KEY, 17062);
                String statusMessage = sharedPreferences.getString(STATUS_MESSAGE_KEY, defaultValue);
                // Because contains passed above, the stored code is used. 17062 applies only when
                // getInt finds no entry.
                Status status = new Status(statusCode, statusMessage);
                this.timestamp = sharedPreferences.getLong(TIMESTAMP_KEY, 0);
                clearPreferences(sharedPreferences);
                // The pending auth result becomes a task that has already failed with the
                // exception zzxc.zza builds from the status.
                this.pendingAuthResult = Tasks.forException(zzxc.zza(status));
                this.pendingResult = null;
            }
        }
    }
}
