/*
 * Checks that ParsedConfig reads its fields from a JSON string. Text that is not JSON leaves
 * hasUrl false and url and value null.
 */
package com.ironsource.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsedConfigTest {

    @Test
    public void readsKnownKeysUnderTheirPlaceholderNames() {
        // the keys are static fields filled from id 432 on, in declaration order
        ParsedConfig config = new ParsedConfig("{\"s433\":\"https://ads.test/a\",\"s436\":\"v\",\"s434\":7}");
        assertTrue(config.hasUrl);
        assertEquals("https://ads.test/a", config.url);
        assertEquals("v", config.value);
    }

    @Test
    public void unparseableDataLeavesEveryFieldEmpty() {
        // Unparseable text must not throw from the constructor.
        ParsedConfig config = new ParsedConfig("not json");
        assertFalse(config.hasUrl);
        assertNull(config.url);
        assertNull(config.value);
    }
}
