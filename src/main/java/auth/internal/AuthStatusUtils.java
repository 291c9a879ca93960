package auth.internal;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Translates server error JSON into a Status through StatusParser, mapping known codes through
 * errorCodeMap.
 */
public abstract class AuthStatusUtils {
    static final Map errorCodeMap = new HashMap();
    // The one key under which a Status is put, tested and read.
    private static final String STATUS_EXTRA = StringDecoder.decode(22014);

    static {
        errorCodeMap.put(StringDecoder.decode(21997), StringDecoder.decode(21998));
        errorCodeMap.put(StringDecoder.decode(21999), StringDecoder.decode(22000));
        errorCodeMap.put(StringDecoder.decode(22001), StringDecoder.decode(22002));
        errorCodeMap.put(StringDecoder.decode(22003), StringDecoder.decode(22004));
        errorCodeMap.put(StringDecoder.decode(22005), StringDecoder.decode(22006));
    }

    /**
     * Throws unless the intent carries the status extra, so call hasStatusExtra first.
     */
    public static Status getStatusFromIntent(Intent intent) {
        Preconditions.checkNotNull(intent);
        Preconditions.checkArgument(hasStatusExtra(intent));

        return SafeParcelableSerializer.deserializeFromIntentExtra(intent, STATUS_EXTRA, Status.CREATOR);
    }

    /**
     * Never throws on bad input: unknown codes, empty fields or invalid JSON all still yield a
     * Status built from a prefixed copy of the raw text.
     */
    public static Status parseStatus(String str) {
        String str2 = StringDecoder.decode(22008);
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString(StringDecoder.decode(22009));
            String string2 = jSONObject.getString(StringDecoder.decode(22010));
            String str3;
            StringBuilder stringBuilder;
            // Falls back to the raw text whenever either field is empty or the code is not in the
            // map.
            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2) || !errorCodeMap.containsKey(string)) {
                str3 = str2;
                stringBuilder = new StringBuilder(String.valueOf(str3).length() + String.valueOf(str).length());
                stringBuilder.append(str3);
                stringBuilder.append(str);
                return StatusParser.parseStatus(stringBuilder.toString());
            }
            // Known codes are rewritten as the mapped code, StatusParser's separator, then the
            // message.
            String str4 = (String) errorCodeMap.get(string);
            String separator = StatusParser.SEPARATOR;
            StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(str4).length() + separator.length() + String.valueOf(string2).length());
            stringBuilder2.append(str4);
            stringBuilder2.append(separator);
            stringBuilder2.append(string2);
            return StatusParser.parseStatus(stringBuilder2.toString());
        } catch (JSONException e) {
            String localizedMessage = e.getLocalizedMessage();
            String prefix = StringDecoder.decode(22012);
            StringBuilder stringBuilder3 = new StringBuilder(((String.valueOf(str2).length() + String.valueOf(str).length()) + prefix.length()) + String.valueOf(localizedMessage).length());
            stringBuilder3.append(str2);
            stringBuilder3.append(str);
            stringBuilder3.append(prefix);
            stringBuilder3.append(localizedMessage);
            stringBuilder3.append(StringDecoder.decode(22013));
            return StatusParser.parseStatus(stringBuilder3.toString());
        }
    }

    public static void putStatusExtra(Intent intent, Status status) {
        SafeParcelableSerializer.serializeToIntentExtra(status, intent, STATUS_EXTRA);
    }

    public static boolean hasStatusExtra(Intent intent) {
        Preconditions.checkNotNull(intent);
        return intent.hasExtra(STATUS_EXTRA);
    }
}
