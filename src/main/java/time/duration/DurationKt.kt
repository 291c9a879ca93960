/*
 * Builds raw Duration values: the amount is shifted left one bit, the unit bit is added and the
 * result goes through validate. durationOfWide stores nanoseconds when the value fits the
 * nanosecond range and clamped milliseconds otherwise. durationOf packs units at or below SECONDS
 * directly as nanoseconds.
 */
package time.duration

import time.duration.Duration.Companion.validate

private const val MAX_NANOS = 4_611_686_018_426_999_999L

private const val MAX_MILLIS = 4_611_686_018_427_387_903L

private fun Long.packRaw(): Long = validate(shl(1))

private fun Long.packMillis(): Long = validate(shl(1) + 1)

private fun Long.packTagged(tag: Int): Long = validate(shl(1) + tag)

fun Long.millisToNanos(): Long = this * 1_000_000

fun rawWithFlag(raw: Long, flag: Int): Long = raw.packTagged(flag)

fun encodeMillis(millis: Long): Long = millis.packMillis()

fun durationOfWide(value: Long, unit: DurationUnit): Long {
    // Largest amount in the given unit that still fits the nanosecond range
    val durationInNanos = MAX_NANOS.convertFromUnit(DurationUnit.NANOSECONDS, unit)

    // The bound is the largest whole amount of the unit within MAX_NANOS. Larger amounts are
    // converted to milliseconds and clamped to ±MAX_MILLIS before packing.
    return if (value in -durationInNanos..durationInNanos)
        value.convertFromUnit(unit, DurationUnit.NANOSECONDS).packRaw()
    else MathUtils.coerceIn(
        value.convertToUnit(unit, DurationUnit.MILLISECONDS),
        -MAX_MILLIS,
        MAX_MILLIS
    ).packMillis()
}

fun durationOf(normalValue: Int, unit: DurationUnit) = if (unit <= DurationUnit.SECONDS) {
    normalValue.toLong().convertFromUnit(unit, DurationUnit.NANOSECONDS).packRaw()
} else durationOfWide(normalValue.toLong(), unit)
