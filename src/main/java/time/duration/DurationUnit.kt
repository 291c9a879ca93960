package time.duration

import kotlin.time.toTimeUnit

/**
 * The stdlib's unit enum, NANOSECONDS to DAYS from small to large.
 */
typealias DurationUnit = kotlin.time.DurationUnit

/**
 * Maps each unit one to one onto java.util.concurrent.TimeUnit, for APIs that take a TimeUnit.
 */
internal val DurationUnit.timeUnit: java.util.concurrent.TimeUnit
    get() = toTimeUnit()

/**
 * validate's switch: on where assertions are enabled (-ea).
 */
internal fun areChecksEnabled(): Boolean = Duration::class.java.desiredAssertionStatus()
