/*
 * Persists short-lived sign-in records in one SharedPreferences file per str, with entry keys
 * built by formatting str2 into key patterns. store and storeMarker each wipe the whole file
 * before writing, so the last write wins and a file never holds both kinds of record. retrieve and
 * consumeToken remove the entries they read in the same call, so each record is read at most once.
 * Every public method holds the instance lock while it reads and writes.
 */
package auth.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import strings.StringDecoder;

public final class SignInStateStore {
    private static final SignInStateStore INSTANCE = new SignInStateStore();
    // Key patterns shared by the writers and the readers: four keyed state entries, the shared
    // unkeyed entry, then the marker and its token.
    private static final String STATE_KEY_1 = StringDecoder.decode(21938);
    private static final String STATE_KEY_2 = StringDecoder.decode(21939);
    private static final String STATE_KEY_3 = StringDecoder.decode(21940);
    private static final String STATE_KEY_4 = StringDecoder.decode(21941);
    private static final String SHARED_KEY = StringDecoder.decode(21942);
    private static final String MARKER_KEY = StringDecoder.decode(21943);
    private static final String TOKEN_KEY = StringDecoder.decode(21944);
    private SignInStateStore() {
    }

    public static SignInStateStore getInstance() {
        return INSTANCE;
    }

    private static void clearAll(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removes every key in the file, not only those this class writes. apply updates memory at
        // once and writes to disk in the background.
        for (String remove : sharedPreferences.getAll().keySet()) {
            edit.remove(remove);
        }
        edit.apply();
    }

    private static final SharedPreferences getPreferences(Context context, String str) {
        Object[] objArr = new Object[]{str};
        // The file name is the decoded pattern with str substituted; mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences(String.format(StringDecoder.decode(21937), objArr), 0);
    }

    public final synchronized SignInState retrieve(Context context, String str, String str2) {
        Object[] objArr;
        SignInState state = null;
        String str3;
        String str4;
        String str5;
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotEmpty(str2);
        SharedPreferences preferences = getPreferences(context, str);
        objArr = new Object[]{str2};
        str3 = String.format(STATE_KEY_1, objArr);
        objArr = new Object[]{str2};
        str4 = String.format(STATE_KEY_2, objArr);
        objArr = new Object[]{str2};
        str5 = String.format(STATE_KEY_3, objArr);
        objArr = new Object[]{str2};
        String format = String.format(STATE_KEY_4, objArr);
        String string = preferences.getString(str3, null);
        String string2 = preferences.getString(str4, null);
        String string3 = preferences.getString(str5, null);
        // The unkeyed entry is read but not removed here; it stays until the next store or
        // storeMarker wipes the file.
        String string4 = preferences.getString(SHARED_KEY, null);
        String string5 = preferences.getString(format, null);
        // The four keyed entries are removed whether or not a state is returned, so a partial
        // record is discarded after one read.
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(str3);
        edit.remove(str4);
        edit.remove(str5);
        edit.remove(format);
        edit.apply();
        // A state is built only when the first three entries exist; the fourth and the shared
        // entry may be null in it.
        if (!(string == null || string2 == null || string3 == null)) {
            state = new SignInState(string, string2, string3, string4, string5);
        }

        return state;
    }

    public final String consumeToken(Context context, String str, String str2) {
        String string;
        boolean isEmpty;
        // Only the preference access is locked; the final null test runs after the lock is
        // released.
        synchronized (this) {
            Preconditions.checkNotEmpty(str);
            Preconditions.checkNotEmpty(str2);
            SharedPreferences preferences = getPreferences(context, str);
            Object[] objArr = new Object[]{str2};
            String format = String.format(MARKER_KEY, objArr);
            String string2 = preferences.getString(format, null);
            objArr = new Object[]{str2};
            String format2 = String.format(TOKEN_KEY, objArr);
            string = preferences.getString(format2, null);
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove(format);
            edit.remove(format2);
            edit.apply();
            // The token is returned only when a non-empty marker was stored for str2. Both entries
            // are removed either way.
            isEmpty = TextUtils.isEmpty(string2);
        }

        if (isEmpty) {
            return null;
        }
        return string;
    }

    public final synchronized void store(Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        Object[] objArr;
        String format;
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotEmpty(str2);
        Preconditions.checkNotEmpty(str3);
        // str4, str5 and str6 are not checked. A missing str4 or str5 later makes retrieve return
        // null.
        Preconditions.checkNotEmpty(str7);
        SharedPreferences preferences = getPreferences(context, str);
        // clearAll's removals are applied before this editor is created, so the entries below land
        // in an emptied file.
        clearAll(preferences);
        SharedPreferences.Editor edit = preferences.edit();
        objArr = new Object[]{str2};
        format = String.format(STATE_KEY_1, objArr);
        edit.putString(format, str3);
        objArr = new Object[]{str2};
        format = String.format(STATE_KEY_2, objArr);
        edit.putString(format, str4);
        objArr = new Object[]{str2};
        format = String.format(STATE_KEY_3, objArr);
        edit.putString(format, str5);
        objArr = new Object[]{str2};
        format = String.format(STATE_KEY_4, objArr);
        // The fourth key takes str7 and the shared key takes str6, which is not the parameter
        // order.
        edit.putString(format, str7);
        edit.putString(SHARED_KEY, str6);
        edit.apply();
    }

    public final synchronized void storeMarker(Context context, String str, String str2, String str3, String str4) {
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotEmpty(str2);
        SharedPreferences preferences = getPreferences(context, str);
        clearAll(preferences);
        SharedPreferences.Editor edit = preferences.edit();
        Object[] objArr = new Object[]{str2};
        String format = String.format(MARKER_KEY, objArr);
        // The marker gets a fixed value. consumeToken only tests that it is non-empty, and returns
        // the token written next.
        edit.putString(format, StringDecoder.decode(21951));
        objArr = new Object[]{str2};
        format = String.format(TOKEN_KEY, objArr);

        edit.putString(format, str4);
        edit.apply();
    }
}
