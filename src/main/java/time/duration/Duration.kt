/*
 * Packs a time span into one Long and does comparison, range checking, unit conversion and text
 * formatting directly on that raw value through companion helpers. The raw values built by the
 * packing helpers in DurationKt pass through validate, and valueIn and the part helpers read them
 * back by converting from the stored unit. Two sentinel raw values stand for positive and negative
 * infinity, and these are matched before any conversion.
 */
package time.duration

import proxy.launcher.StringDecoder

// The raw value holds the amount shifted left by one bit; the lowest bit tells the unit
// (0 for nanoseconds, 1 for milliseconds).
@JvmInline
value class Duration private constructor(private val rawValue: Long) : Comparable<Duration> {
    override operator fun compareTo(other: Duration): Int = compareToRaw(other.rawValue)

    fun compareToRaw(r: Long): Int = compareRaw(rawValue, r)

    override fun toString(): String = format(rawValue)

    companion object {
        private val ZERO = validate(0L)

        // Packing Long.MAX_VALUE shr 1 as milliseconds yields exactly Long.MAX_VALUE as the raw
        // value, and this is checked by equality, never converted.
        private val INFINITE = encodeMillis(Long.MAX_VALUE shr 1)

        private val NEG_INFINITE = encodeMillis(-(Long.MAX_VALUE shr 1))

        // A plain Long comparison holds when the signs differ (the xor is negative) or the units
        // match. Example: nanosecond raw 2000 against millisecond raw 10_000_000_000_001 gives cmp
        // = 0 - 1 = -1, so the nanosecond value is smaller. For negatives the result flips.
        fun compareRaw(a: Long, b: Long): Int {
            val x = a xor b
            if (x < 0 || (x.toInt() and 1) == 0) return a.compareTo(b)

            // Same sign but different units: the one stored in milliseconds has the larger magnitude
            val cmp = (a.toInt() and 1) - (b.toInt() and 1)
            return if (isNegative(a)) -cmp else cmp
        }

        // Returns r unchanged, and throws AssertionError only when areChecksEnabled() is true and
        // the value part falls outside its unit's range. With checks on, a duration has just one
        // encoding, because a millisecond value small enough to be nanoseconds is rejected.
        fun validate(r: Long): Long {
            if (areChecksEnabled()) {
                if (isInNanos(r)) {
                    if (valuePart(r) !in -4_611_686_018_426_999_999L..4_611_686_018_426_999_999L) {
                        throw AssertionError("${valuePart(r)}${StringDecoder.decode(29041)}")
                    }
                } else {
                    if (valuePart(r) !in -4_611_686_018_427_387_903L..4_611_686_018_427_387_903L) {
                        throw AssertionError("${valuePart(r)}${StringDecoder.decode(29043)}")
                    }
                    // Millisecond values small enough to fit the nanosecond range are rejected
                    if (valuePart(r) in -4_611_686_018_426L..4_611_686_018_426L) {
                        throw AssertionError("${valuePart(r)}${StringDecoder.decode(29042)}")
                    }
                }
            }
            return r
        }

        inline fun abs(r: Long): Long = if (isNegative(r)) negate(r) else r

        // Infinite sentinels saturate to Long.MAX_VALUE or Long.MIN_VALUE. Otherwise the value
        // part is converted from its storage unit, e.g. a millisecond part of 90_000 read in
        // SECONDS gives 90.
        fun Long.valueIn(unit: DurationUnit): Long =
            if (this == INFINITE) Long.MAX_VALUE
            else if (this == NEG_INFINITE) Long.MIN_VALUE
            else valuePart(this).convertToUnit(storageUnit(this), unit)

        // Zero and the infinities get fixed decoded text. Other values print parts of the absolute
        // value, and zero parts are filled between shown ones (one day plus five seconds gives 1d
        // 0h 0m, then seconds). count places the spaces and, when a negative value has two or more
        // parts, wraps them after '-', e.g. -(1h 30m).
        fun format(r: Long): String {
            if (r == 0L) return StringDecoder.decode(29033)
            if (r == INFINITE) return StringDecoder.decode(29034)
            if (r == NEG_INFINITE) return StringDecoder.decode(29035)

            return buildString {
                val isNegative = isNegative(r)
                if (isNegative) append('-')

                val absR = abs(r)
                val days = absR.inDays()
                val hours = absR.hoursPart()
                val minutes = absR.minutesPart()
                val seconds = absR.secondsPart()
                val nanos = absR.nanosecondsPart()

                var count = 0

                val hasSeconds = !(seconds == 0 && nanos == 0)

                if (days != 0L) {
                    count++
                    append(days).append('d')
                }

                if (hours != 0 || (days != 0L && (minutes != 0 || hasSeconds))) {
                    if (count++ > 0) append(' ')
                    append(hours).append('h')
                }

                if (minutes != 0 || (hasSeconds && (hours != 0 || days != 0L))) {
                    if (count++ > 0) append(' ')
                    append(minutes).append('m')
                }

                if (hasSeconds) {
                    if (count++ > 0) append(' ')
                    // After any larger part, the nanoseconds become a 9-digit fraction of the
                    // seconds. Otherwise the largest sub-second unit reached is used, e.g. nanos
                    // 1_250_000 gives whole 1 and fraction 250000, which prints as 1.25.
                    if (seconds != 0 || days != 0L || hours != 0 || minutes != 0) {
                        appendFractional(r, seconds, nanos, 9, StringDecoder.decode(29039), false)
                    } else if (nanos >= 1_000_000) {
                        appendFractional(r, nanos / 1_000_000, nanos % 1_000_000, 6, StringDecoder.decode(29036), false)
                    } else if (nanos >= 1_000) {
                        appendFractional(r, nanos / 1_000, nanos % 1_000, 3, StringDecoder.decode(29037), false)
                    } else {
                        append(nanos).append(StringDecoder.decode(29038))
                    }
                }

                if (isNegative && count > 1) insert(1, '(').append(')')
            }
        }

        // The fraction is zero-padded to fractionalSize. Digits up to the last non-zero one are
        // kept if there are fewer than three, otherwise that count is rounded up to a multiple of
        // three. With size 9, 500_000_000 prints .5 and 123_400_000 prints .123400.
        @Suppress("NOTHING_TO_INLINE")
        private inline fun StringBuilder.appendFractional(
            rawValue: Long,
            whole: Int,
            fractional: Int,
            fractionalSize: Int,
            unit: String,
            mustUseFractional: Boolean
        ) {
            append(whole)
            if (fractional != 0) {
                append('.')
                val fracString = StringPadder.padStart(fractional.toString(), fractionalSize, '0')
                // Number of digits up to and including the last non-zero one
                val nonZeroDigits = fracString.indexOfLast { it != '0' } + 1
                if (!mustUseFractional && nonZeroDigits < 3) {
                    append(fracString, 0, nonZeroDigits)
                } else {
                    append(fracString, 0, (nonZeroDigits + 2) / 3 * 3)
                }
            }
            append(unit)
        }

        // Only the value part is negated, and the original unit bit is kept, so the result is
        // validated again.
        fun negate(r: Long): Long = rawWithFlag(-valuePart(r), r.toInt() and 1)

        private inline fun isInMillis(r: Long): Boolean = (r.toInt() and 1) == 1

        inline val Long.isFinite get() = !isInfinite

        val Long.isInfinite get() = this == INFINITE || this == NEG_INFINITE

        inline fun isNegative(r: Long): Boolean = r < 0

        inline fun isPositive(r: Long): Boolean = r > 0

        private inline fun isInNanos(r: Long): Boolean = (r.toInt() and 1) == 0

        private inline fun valuePart(r: Long): Long = r shr 1

        private inline fun storageUnit(rawValue: Long): DurationUnit =
            if (isInNanos(rawValue)) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS

        inline fun Long.inDays(): Long = valueIn(DurationUnit.DAYS)

        inline fun Long.inHours(): Long = valueIn(DurationUnit.HOURS)

        inline fun Long.inMinutes(): Long = valueIn(DurationUnit.MINUTES)

        inline fun Long.inSeconds(): Long = valueIn(DurationUnit.SECONDS)

        // Infinite values give 0. For negative input the remainders keep its sign, which is why
        // format passes the absolute value.
        inline fun Long.hoursPart(): Int = if (isInfinite) 0 else (inHours() % 24).toInt()

        inline fun Long.minutesPart(): Int = if (isInfinite) 0 else (inMinutes() % 60).toInt()

        inline fun Long.secondsPart(): Int = if (isInfinite) 0 else (inSeconds() % 60).toInt()

        // A millisecond value keeps its milliseconds below one second, converted to nanoseconds,
        // e.g. 1_500 gives 500_000_000. A nanosecond value keeps its remainder below one second.
        fun Long.nanosecondsPart(): Int = if (isInfinite) 0
        else (if (isInMillis(this)) (valuePart(this) % 1_000).millisToNanos() else valuePart(this) % 1_000_000_000).toInt()
    }
}
