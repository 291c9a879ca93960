/*
 * Turns an error string made of a key, a separator and an optional message into a Status. The
 * trimmed key is looked up in a static table built once when the class loads. A known key gives
 * its mapped code with only the message as text. An unknown key gives code 17499 and keeps the
 * key, and any message, in the text. Null or empty input gives a bare 17499 status.
 */
package auth.internal;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public abstract class StatusParser {
    /** Separates the key from the message; AuthStatusUtils joins with it too. */
    static final String SEPARATOR = StringDecoder.decode(19872);

    /** Known keys and their codes. A key matches only when it equals one of them. */
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        // Each pair is an encoded key id followed by its status code. Several codes appear for
        // more than one key, for example 17011 and 17006, and if two keys were equal the later put
        // would win.
        int[][] pairs = {
            {19950, 18001}, {19949, 17033}, {19948, 17057}, {19947, 17091}, {19946, 17004},
            {19945, 17068}, {19944, 17052}, {19943, 17061}, {19942, 18009}, {19941, 18006},
            {19940, 17029}, {19939, 17030}, {19938, 17034}, {19937, 17044}, {19936, 17021},
            {19935, 17079}, {19934, 17046}, {19933, 17087}, {19932, 17008}, {19931, 17085},
            {19930, 17094}, {19929, 17064}, {19928, 17016}, {19927, 17084}, {19926, 17035},
            {19925, 17014}, {19924, 17020}, {19923, 18010}, {19922, 18004}, {19921, 17006},
            {19920, 17062}, {19919, 17088}, {19918, 17082}, {19917, 17011}, {19916, 18011},
            {19915, 17026}, {19914, 17011}, {19913, 17089}, {19912, 17032}, {19911, 17041},
            {19910, 17074}, {19909, 17081}, {19908, 17095}, {19907, 17007}, {19906, 17017},
            {19905, 17065}, {19904, 18007}, {19903, 18008}, {19902, 17006}, {19901, 17086},
            {19900, 17075}, {19899, 17083}, {19898, 17049}, {19897, 17071}, {19896, 17002},
            {19895, 17058}, {19894, 17078}, {19893, 17093}, {19892, 17031}, {19891, 17010},
            {19890, 17004}, {19889, 17000}, {19888, 17009}, {19887, 17020}, {19886, 18003},
            {19885, 17051}, {19884, 17043}, {19883, 17025}, {19882, 18002}, {19881, 17008},
            {19880, 17005}, {19879, 17042}, {19878, 17028}, {19877, 17010}, {19876, 17040},
            {19875, 17045}, {19874, 17090}, {19873, 17073}
        };
        for (int[] pair : pairs) {
            CODES.put(StringDecoder.decode(pair[0]), pair[1]);
        }
    }

    public static Status parseStatus(String errorString) {
        if (!TextUtils.isEmpty(errorString)) {
            // Split treats SEPARATOR as a regular expression, and the limit of 2 keeps any later
            // separators inside the message. With no separator, the whole trimmed string becomes
            // the key and the message is null.
            String[] parts = errorString.split(SEPARATOR, 2);
            parts[0] = parts[0].trim();
            if (parts.length > 1 && parts[1] != null) {
                parts[1] = parts[1].trim();
            }
            return parts.length > 1 ? mapStatusCode(parts[0], parts[1]) : mapStatusCode(parts[0], null);
        }
        // TextUtils.isEmpty is true for both null and the empty string, so either input gives
        // status 17499 with no message.
        return new Status(17499);
    }

    private static Status mapStatusCode(String key, String message) {
        Integer code = CODES.get(key);
        int statusCode = code != null ? code : 17499;
        // A key missing from the table falls back to 17499. With a message, the text is the key, a
        // joiner, then the message; without one, the text is the key alone. A known key keeps only
        // the message, which may be null; for example, a known key with message m gives
        // Status(code, m).
        return statusCode == 17499 ? message != null ? new Status(17499, key + StringDecoder.decode(19951) + message) : new Status(17499, key) : new Status(statusCode, message);
    }
}
