/*
 * Converts between Status objects and Intent extras, and builds a Status from JSON error text. A
 * Status is written to, tested on and read from an Intent under a single extra key.
 * getStatusFromIntent throws unless that extra is present, so callers test with hasStatusExtra
 * first. parseStatus reads a code and a message from the JSON and rewrites known codes through
 * errorCodeMap. It hands every outcome, including unknown codes and malformed input, to
 * StatusParser.parseStatus as one string.
 */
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

public abstract class AuthStatusUtils {
    /**
     * Maps incoming error codes to replacement codes. It is filled once in the static block below
     * and only read by parseStatus, through containsKey and get.
     */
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

    public static Status getStatusFromIntent(Intent intent) {
        Preconditions.checkNotNull(intent);
        // checkArgument throws IllegalArgumentException when the extra is absent, so
        // deserialization is only attempted on Intents known to carry it.
        Preconditions.checkArgument(hasStatusExtra(intent));

        return SafeParcelableSerializer.deserializeFromIntentExtra(intent, STATUS_EXTRA, Status.CREATOR);
    }

    public static Status parseStatus(String errorJson) {
        String fallbackPrefix = StringDecoder.decode(22008);
        try {
            JSONObject jSONObject = new JSONObject(errorJson);
            // getString throws JSONException when either key is missing, which sends a JSON object
            // without a code or message to the catch block rather than to the fallback below.
            String code = jSONObject.getString(StringDecoder.decode(22009));
            String message = jSONObject.getString(StringDecoder.decode(22010));
            StringBuilder stringBuilder;
            // Fallback for an empty code, an empty message or a code not in the map. The whole raw
            // input, not the message alone, is appended after the prefix.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(message) || !errorCodeMap.containsKey(code)) {
                stringBuilder = new StringBuilder(String.valueOf(fallbackPrefix).length() + String.valueOf(errorJson).length());
                stringBuilder.append(fallbackPrefix);
                stringBuilder.append(errorJson);
                return StatusParser.parseStatus(stringBuilder.toString());
            }
            // Known codes are rewritten as the mapped code, StatusParser's separator, then the
            // message.
            String mappedCode = (String) errorCodeMap.get(code);
            String separator = StatusParser.SEPARATOR;
            StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(mappedCode).length() + separator.length() + String.valueOf(message).length());
            stringBuilder2.append(mappedCode);
            stringBuilder2.append(separator);
            stringBuilder2.append(message);
            return StatusParser.parseStatus(stringBuilder2.toString());
        } catch (JSONException e) {
            // Reached for unparseable JSON or a missing key. The string is built as prefix, raw
            // input, a second prefix, the exception's localized message and a closing suffix.
            String localizedMessage = e.getLocalizedMessage();
            String prefix = StringDecoder.decode(22012);
            StringBuilder stringBuilder3 = new StringBuilder(((String.valueOf(fallbackPrefix).length() + String.valueOf(errorJson).length()) + prefix.length()) + String.valueOf(localizedMessage).length());
            stringBuilder3.append(fallbackPrefix);
            stringBuilder3.append(errorJson);
            stringBuilder3.append(prefix);
            stringBuilder3.append(localizedMessage);
            stringBuilder3.append(StringDecoder.decode(22013));
            return StatusParser.parseStatus(stringBuilder3.toString());
        }
    }

    public static void putStatusExtra(Intent intent, Status status) {
        // Writes under the same key that hasStatusExtra tests and getStatusFromIntent reads, so a
        // Status put here can be read back from this Intent.
        SafeParcelableSerializer.serializeToIntentExtra(status, intent, STATUS_EXTRA);
    }

    public static boolean hasStatusExtra(Intent intent) {
        Preconditions.checkNotNull(intent);
        return intent.hasExtra(STATUS_EXTRA);
    }
}
