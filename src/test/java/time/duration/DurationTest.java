/*
 * Checks the packed-long duration helpers: building raw values from units, reading whole units and
 * parts, formatting, negation, clamping to infinite, and comparing values stored at different
 * precisions.
 */
package time.duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.time.DurationUnit;
import org.junit.Test;

public class DurationTest {
    static final Duration.Companion D = Duration.Companion;

    @Test
    public void encodesPartsAndFormats() {
        // 1445 minutes is 1440 (one day) plus 5, giving 1 day, 0 hours and 5 minutes.
        long raw = DurationKtKt.durationOf(1445, DurationUnit.MINUTES);
        assertEquals(1, D.inDays(raw));
        assertEquals(0, D.hoursPart(raw));
        assertEquals(5, D.minutesPart(raw));
        assertEquals("1d 0h 5m", D.format(raw));
        assertEquals("-(1d 0h 5m)", D.format(D.negate(raw)));
        assertEquals("1.5s29039", D.format(DurationKtKt.durationOf(1500, DurationUnit.MILLISECONDS)));
        // 1,500,000 ns is 1.5 ms, a thousandth of 1500 ms, so both print 1.5 and differ only in
        // the suffix.
        assertEquals("1.5s29036", D.format(DurationKtKt.durationOf(1_500_000, DurationUnit.NANOSECONDS)));
        // past the millisecond range the value clamps to infinite
        long infinite = DurationKtKt.durationOfWide(Long.MAX_VALUE, DurationUnit.DAYS);
        assertEquals("s29034", D.format(infinite));
        assertEquals(Long.MAX_VALUE, D.inDays(infinite));
        long millis = DurationKtKt.encodeMillis(4_611_686_018_427_001L);
        // The millisecond count ends in 001, so the part below a second is 1 ms, or 1,000,000 ns.
        assertEquals(1_000_000, D.nanosecondsPart(millis));
    }

    @Test
    public void comparesAcrossStorageUnits() {
        long nanos = DurationKtKt.durationOf(1, DurationUnit.SECONDS);
        long millis = DurationKtKt.durationOfWide(200_000, DurationUnit.DAYS);
        // One second is stored in nanoseconds and 200,000 days in milliseconds; compareRaw still
        // orders them by length, and negating both flips the order.
        assertTrue(D.compareRaw(nanos, millis) < 0);
        assertTrue(D.compareRaw(D.negate(nanos), D.negate(millis)) > 0);
    }

    @Test
    public void validateRejectsMillisWithinTheNanosecondRange() {
        // 5 ms fits within the nanosecond range, so encodeMillis refuses it.
        assertThrows(AssertionError.class, () -> DurationKtKt.encodeMillis(5));
    }
}
