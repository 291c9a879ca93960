/*
 * Checks four conversion helpers under Robolectric. CredentialConverter must turn each credential
 * type into a request that carries that provider's id. MultiFactorUtils must keep only phone
 * factors. SafetyNetVerifier must judge an attestation by its JWS payload, and ProviderInfoCreator
 * must rebuild a zzp from a parcel. The tests share no state.
 */
package auth.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.internal.firebase_auth_api.zzaac;
import com.google.android.gms.internal.firebase_auth_api.zzaay;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.zze;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthConversionTest {

    @Test
    public void eachCredentialTypeBecomesARequestForItsProvider() {
        // The six credentials match the provider ids below index by index. The last one comes from
        // zze.l applied to a zzaay whose first argument, "oidc.x", is the id the loop expects
        // back.
        AuthCredential[] credentials = {new GoogleAuthCredential("t"), new FacebookAuthCredential("t"), new TwitterAuthCredential("t"),
                new GithubAuthCredential("t"), new PlayGamesAuthCredential("t"), zze.l(new zzaay("oidc.x", "t", null))};
        String[] providers = {"google.com", "facebook.com", "twitter.com", "github.com", "playgames.google.com", "oidc.x"};
        for (int i = 0; i < credentials.length; i++) {
            assertEquals(providers[i], CredentialConverter.toRequest(credentials[i], "tenant").getProviderId());
        }
        // An anonymous AuthCredential subclass is none of the known types, so the converter must
        // throw IllegalArgumentException rather than build a request; the tenant passed here is
        // null.
        assertThrows(IllegalArgumentException.class, () -> CredentialConverter.toRequest(new AuthCredential("other", "t") {}, null));
    }

    @Test
    public void onlyPhoneFactorsBecomeMultiFactorInfo() {
        // Two factors go in, one with factor id "phone" and one with "key". Only the phone factor
        // may come out, and it must come out as a PhoneMultiFactorInfo.
        List infos = MultiFactorUtils.toMultiFactorInfoList(Arrays.asList(new zzaac(1, "phone", "u1", "+100"), new zzaac(2, "key", "u2", "")));
        assertEquals(1, infos.size());
        assertTrue(infos.get(0) instanceof PhoneMultiFactorInfo);
        // A null input list must give an empty list rather than null or an exception.
        assertTrue(MultiFactorUtils.toMultiFactorInfoList(null).isEmpty());
    }

    /**
     * Builds a three-part dot-separated string with fixed "h" and "sig" outer segments and the
     * payload as the middle one, then asks the verifier for its verdict. The cases below differ
     * only in payload, so the expectations rest on the middle segment.
     */
    private static boolean attested(String payload) {
        // The URL encoder keeps '=' padding. For example, the 23-byte payload
        // {"basicIntegrity":true} encodes to 32 characters ending in one '='.
        String body = Base64.getUrlEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        return SafetyNetVerifier.isAttestationValid(new SafetyNetApi.AttestationResponse("h." + body + ".sig"));
    }

    @Test
    public void anAttestationIsValidOnlyWithIntegrityAndNoError() {
        assertTrue(attested("{\"basicIntegrity\":true}"));
        // Integrity false is rejected, and integrity true is still rejected when an error field is
        // present.
        assertFalse(attested("{\"basicIntegrity\":false}"));
        assertFalse(attested("{\"basicIntegrity\":true,\"error\":\"late\"}"));
        // Input that does not split into the JWS parts, and a null response, must both give false
        // rather than throw.
        assertFalse(SafetyNetVerifier.isAttestationValid(new SafetyNetApi.AttestationResponse("not a jws")));
        assertFalse(SafetyNetVerifier.isAttestationValid(null));
    }

    @Test
    public void providerInfoSurvivesAParcelRoundTrip() {
        // Writes a zzp, reads it back through the creator, and writes the result again. Equal
        // marshalled bytes show that every written field survived the round trip.
        Parcel written = Parcel.obtain();
        new zzp("id", "name", true).writeToParcel(written, 0);
        // Rewinds to the start so the creator reads what was just written instead of starting past
        // its end.
        written.setDataPosition(0);
        Parcel rewritten = Parcel.obtain();
        ((zzp) new ProviderInfoCreator().createFromParcel(written)).writeToParcel(rewritten, 0);
        assertArrayEquals(written.marshall(), rewritten.marshall());
    }
}
