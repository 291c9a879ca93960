/*
 * Decides whether a SafetyNet attestation response is accepted, and logs the reason for each
 * rejection. It requires a non-empty JWS result and parses it through j_2.a. It then requires c()
 * to be true and b() to be empty; a non-empty b() is logged with its value and rejected.
 */
package auth.internal;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.safetynet.SafetyNetApi;

import strings.StringDecoder;

public abstract class SafetyNetVerifier {
    private static final String LOG_TAG = null;

    static {
        StringDecoder.initClass(SafetyNetVerifier.class, 387);
    }

    public static boolean isAttestationValid(SafetyNetApi.AttestationResponse attestationResponse) {
        // A null response and an empty JWS string share one rejection path and one log message.
        if (attestationResponse == null || TextUtils.isEmpty(attestationResponse.getJwsResult())) {
            Log.e(LOG_TAG, StringDecoder.decode(22019));
            return false;
        }

        com.google.firebase.auth.internal.j_2 parsedResult = com.google.firebase.auth.internal.j_2.a(attestationResponse.getJwsResult());
        if (parsedResult == null) {
            Log.e(LOG_TAG, StringDecoder.decode(22016));
            return false;
        } else if (!parsedResult.c()) {
            Log.e(LOG_TAG, StringDecoder.decode(22017));
            return false;
        } else if (TextUtils.isEmpty(parsedResult.b())) {
            // The only path that returns true.
            return true;
        } else {
            Log.e(LOG_TAG, StringDecoder.decode(22018).concat(String.valueOf(parsedResult.b())));

            return false;
        }
    }
}
