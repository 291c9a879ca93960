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
import com.google.firebase.auth.zze;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Process-wide holder for an auth result restored from preferences after the app was relaunched;
 * restored tasks are served for one hour after their saved timestamp.
 */
public final class PendingAuthResultStore {
    private static final List keysToClear;
    private static final PendingAuthResultStore INSTANCE;
    private Task pendingAuthResult;
    private Task pendingResult;
    private long timestamp = 0;

    static {
        String extraKey1 = StringDecoder.decode(22027);
        String extraKey2 = StringDecoder.decode(22028);

        String key1 = StringDecoder.decode(22029);
        String key2 = StringDecoder.decode(22030);
        String key3 = StringDecoder.decode(22031);
        String key4 = StringDecoder.decode(22032);
        String key5 = StringDecoder.decode(22033);
        String key6 = StringDecoder.decode(22034);

        // Every key restore reads is listed here so clearPreferences can wipe a saved operation in
        // one commit.
        String[] keys = new String[]{key1, key2, key3, key4, key5, key6, extraKey1, extraKey2};
        keysToClear = new ArrayList(Arrays.asList(keys));
        INSTANCE = new PendingAuthResultStore();
    }

    private PendingAuthResultStore() {
    }

    public static PendingAuthResultStore getInstance() {
        return INSTANCE;
    }

    /**
     * commit is synchronous, so the saved operation is gone from disk before restore returns and
     * cannot be replayed on a later start.
     */
    private static final void clearPreferences(SharedPreferences preferences) {
        SharedPreferences.Editor edit = preferences.edit();
        for (String str : (List<String>) keysToClear) {
            edit.remove(str);
        }
        edit.commit();
    }

    /**
     * 3600000 ms is one hour. With timestamp 0 the difference is the full epoch time, so nothing
     * is returned until restore sets a timestamp.
     */
    public final Task getPendingAuthResult() {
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
     * Resets only pendingAuthResult; pendingResult stays set but becomes unreachable once
     * timestamp is 0.
     */
    public final void clear(Context context) {
        Preconditions.checkNotNull(context);
        clearPreferences(context.getSharedPreferences(StringDecoder.decode(22035), 0));
        this.pendingAuthResult = null;
        this.timestamp = 0;
    }

    /**
     * Acts only when the saved app name matches this FirebaseAuth's app, so another app instance
     * never consumes the entry. A saved credential takes priority over a saved result, which takes
     * priority over a saved status.
     */
    public final void restore(FirebaseAuth firebaseAuth) {
        Preconditions.checkNotNull(firebaseAuth);
        SharedPreferences sharedPreferences = firebaseAuth.getApp().getApplicationContext().getSharedPreferences(StringDecoder.decode(22036), 0);
        String appNameKey = StringDecoder.decode(22037);
        String defaultValue = StringDecoder.decode(22038);
        String string = sharedPreferences.getString(appNameKey, defaultValue);
        if (firebaseAuth.getApp().getName().equals(string)) {
            String credentialKey = StringDecoder.decode(22039);
            boolean hasCredential = sharedPreferences.contains(credentialKey);
            String operationKey = StringDecoder.decode(22040);
            String timestampKey = StringDecoder.decode(22041);
            if (hasCredential) {
                zzaay credential = SafeParcelableSerializer.deserializeFromString(sharedPreferences.getString(credentialKey, defaultValue), zzaay.CREATOR);
                String operation = sharedPreferences.getString(operationKey, defaultValue);
                String tenantId = sharedPreferences.getString(StringDecoder.decode(22042), null);
                String userId = sharedPreferences.getString(StringDecoder.decode(22043), defaultValue);
                this.timestamp = sharedPreferences.getLong(timestampKey, 0);
                // The tenant is applied to both the auth instance and the credential so the
                // replayed call runs against the same tenant.
                if (tenantId != null) {
                    firebaseAuth.setTenantId(tenantId);
                    credential.zzf(tenantId);
                }
                // hashCode is checked before equals as a quick switch on the operation name; any
                // unknown operation leaves pendingAuthResult null.
                int hashCode = operation.hashCode();
                if (hashCode != -98509410) {
                    if (hashCode != 175006864) {
                        if (hashCode == 1450464913 && operation.equals(StringDecoder.decode(22044))) {
                            this.pendingAuthResult = firebaseAuth.signInWithCredential(zze.l(credential));
                        } else {
                            this.pendingAuthResult = null;
                        }
                    } else if (operation.equals(StringDecoder.decode(22045))) {
                        // Link and reauthenticate replay only when the saved uid matches the
                        // current user. getCurrentUser is not null-checked, so having no signed-in
                        // user throws here.
                        if (firebaseAuth.getCurrentUser().getUid().equals(userId)) {
                            this.pendingAuthResult = firebaseAuth.zzd(firebaseAuth.getCurrentUser(), zze.l(credential));
                        } else {
                            this.pendingAuthResult = null;
                        }
                    } else {
                        this.pendingAuthResult = null;
                    }
                } else if (operation.equals(StringDecoder.decode(22046))) {
                    if (firebaseAuth.getCurrentUser().getUid().equals(userId)) {
                        this.pendingAuthResult = firebaseAuth.zzf(firebaseAuth.getCurrentUser(), zze.l(credential));
                    } else {
                        this.pendingAuthResult = null;
                    }
                } else {
                    this.pendingAuthResult = null;
                }
                // Preferences are cleared after the replay starts, whatever the operation, so each
                // saved entry is used at most once.
                clearPreferences(sharedPreferences);
                return;
            }
            String resultKey = StringDecoder.decode(22047);
            if (sharedPreferences.contains(resultKey)) {
                String result = sharedPreferences.getString(resultKey, defaultValue);
                String operation = sharedPreferences.getString(operationKey, defaultValue);
                this.timestamp = sharedPreferences.getLong(timestampKey, 0);
                if (operation.hashCode() != -214796028 || !operation.equals(StringDecoder.decode(22048))) {
                    this.pendingResult = null;
                } else {
                    this.pendingResult = Tasks.forResult(result);
                }
                clearPreferences(sharedPreferences);
                return;
            }
            String statusCodeKey = StringDecoder.decode(22049);
            if (sharedPreferences.contains(statusCodeKey)) {
                // 17062 is used as the status code when the stored int is missing.
                int statusCode = sharedPreferences.getInt(statusCodeKey, 17062);
                String statusMessage = sharedPreferences.getString(StringDecoder.decode(22050), defaultValue);
                Status status = new Status(statusCode, statusMessage);
                this.timestamp = sharedPreferences.getLong(timestampKey, 0);
                clearPreferences(sharedPreferences);
                // A stored failure is exposed as an already-failed task so callers see the error
                // exactly like a live result.
                this.pendingAuthResult = Tasks.forException(zzxc.zza(status));
            }
        }
    }
}
