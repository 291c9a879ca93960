/*
 * Converts a Long amount between DurationUnit values through their timeUnit objects.
 */
package time.duration

internal fun Long.convertToUnit(from: DurationUnit, to: DurationUnit): Long = to.timeUnit.convert(this, from.timeUnit)

internal fun Long.convertFromUnit(from: DurationUnit, to: DurationUnit): Long = to.timeUnit.convert(this, from.timeUnit)
