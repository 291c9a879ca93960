/*
 * Checks enumEntries over TimeUnit's seven constants: positional get, membership, index lookup,
 * the out-of-range message, and a Java serialization round trip.
 */
package enumentries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class EnumEntriesTest {
    @Test
    public void listsEntriesAndSurvivesSerialization() throws Exception {
        EnumEntries<TimeUnit> entries = EnumEntriesKtKt.enumEntries(TimeUnit.values());
        // TimeUnit runs NANOSECONDS, MICROSECONDS, MILLISECONDS, SECONDS, MINUTES, HOURS, DAYS, so
        // index 3 is SECONDS and MINUTES is at 4.
        assertEquals(TimeUnit.SECONDS, entries.get(3));
        assertTrue(entries.contains(TimeUnit.DAYS));
        assertEquals(4, entries.indexOf(TimeUnit.MINUTES));
        // There are seven entries, so 7 is one past the end.
        assertEquals("index: 7, size: 7",
                assertThrows(IndexOutOfBoundsException.class, () -> entries.get(7)).getMessage());
        // a constant away from its ordinal's slot counts as absent
        assertFalse(EnumEntriesKtKt.enumEntries(new TimeUnit[] {TimeUnit.DAYS}).contains(TimeUnit.DAYS));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(entries);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(back instanceof EnumEntries);
        // The read-back object equals a plain list of the values, so equality is by elements, not
        // by type.
        assertEquals(List.of(TimeUnit.values()), back);
    }
}
