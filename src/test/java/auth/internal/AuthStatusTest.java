/*
 * Checks AuthStatusUtils storing a Status as an Intent extra and reading it back. It also checks
 * StatusParser and AuthStatusUtils turning error text into a Status, with unrecognised input
 * falling back to code 17499.
 */
package auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthStatusTest {

    @Test
    public void aStatusPutInAnIntentReadsBack() {
        Intent intent = new Intent();
        // A fresh Intent has no status extra until putStatusExtra adds one.
        assertFalse(AuthStatusUtils.hasStatusExtra(intent));
        AuthStatusUtils.putStatusExtra(intent, new Status(17020, "offline"));
        assertTrue(AuthStatusUtils.hasStatusExtra(intent));
        assertEquals(new Status(17020, "offline"), AuthStatusUtils.getStatusFromIntent(intent));
    }

    @Test
    public void parseStatusMapsKnownKeysAndKeepsUnknownOnesInTheMessage() {
        // A recognised leading key sets the code to 18001 and leaves only "msg" as the message.
        assertEquals(new Status(18001, "msg"), StatusParser.parseStatus("s19950 s19872 msg"));
        assertEquals(new Status(17499, "nope"), StatusParser.parseStatus("nope"));
        // With an unknown first token the code falls back to 17499, and the tokens are joined
        // without spaces, with s19872 replaced by s19951.
        assertEquals(new Status(17499, "nope" + "s19951" + "msg"), StatusParser.parseStatus("nope s19872 msg"));
        // Empty input gives 17499 with no message.
        assertEquals(new Status(17499), StatusParser.parseStatus(""));
        // a known server code is rewritten as its mapped key and the message, split apart again
        Status known = AuthStatusUtils.parseStatus("{\"s22009\":\"s21997\",\"s22010\":\"msg\"}");
        assertEquals("s21998" + "s19951" + "msg", known.getStatusMessage());
        Status invalid = AuthStatusUtils.parseStatus("{");
        // Text that is not valid JSON falls back to 17499 and keeps the raw input after the s22008
        // prefix.
        assertEquals(17499, invalid.getStatusCode());
        assertTrue(invalid.getStatusMessage().startsWith("s22008{"));
    }
}
