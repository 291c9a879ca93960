/*
 * Clamps value into the inclusive range; the stdlib throws if minimum exceeds maximum.
 */
package time.duration

object MathUtils {
    fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long = value.coerceIn(minimumValue, maximumValue)
}
