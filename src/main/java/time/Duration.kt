package time

import timing.DurationMath

// A duration is stored as a raw Long: the lowest bit holds the unit
// (0 = nanoseconds, 1 = milliseconds), the remaining bits hold the value.
abstract class Duration : Comparable<Duration> {

    companion object {

        const val ZERO = 0

        @JvmField
        val INFINITE: Long = DurationMath.rawFromMillis(4611686018427387903L)
        @JvmField
        val NEG_INFINITE: Long = DurationMath.rawFromMillis(-4611686018427387903L)

        // Adds nanoseconds to milliseconds; falls back to a millisecond value
        // when the sum is out of the nanosecond range.
        fun plusRaw(millis: Long, nanos: Long): Long {
            val nanosPerMilli = 1000000L
            val wholeMillis = nanos / nanosPerMilli
            val totalMillis = millis + wholeMillis
            // These bounds keep totalMillis times one million inside the nanosecond range. For
            // example, millis 2 and nanos 1500000 give 3500000 ns, which is raw 7000000.
            return if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L)
                (totalMillis * nanosPerMilli + (nanos - wholeMillis * nanosPerMilli)) shl 1
            else
                DurationMath.rawFromMillis(DurationMath.clampMillis(totalMillis))
        }

        fun toLongMilliseconds(rawValue: Long): Long {
            val unitBit = rawValue.toInt() and 1
            // Infinite values are kept out of this shift so they map to Long.MAX_VALUE or
            // Long.MIN_VALUE below.
            if (unitBit == 1 && !isInfinite(rawValue)) {
                return rawValue shr 1
            }

            val millis = DurationUnit.MILLISECONDS

            if (rawValue == INFINITE) {
                return Long.MAX_VALUE
            }
            if (rawValue == NEG_INFINITE) {
                return Long.MIN_VALUE
            }
            // Every value reaching here has unit bit 0. The conversion truncates, so raw 7000000
            // gives 3 ms.
            val sourceUnit = if (unitBit == 0) DurationUnit.NANOSECONDS else millis
            return millis.timeUnit.convert(rawValue shr 1, sourceUnit.timeUnit)
        }

        fun isInfinite(rawValue: Long): Boolean = rawValue == INFINITE || rawValue == NEG_INFINITE
    }
}
