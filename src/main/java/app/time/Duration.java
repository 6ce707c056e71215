/*
 * Defines the two infinite bounds of a raw duration and zero(), which converts the raw value 0 to
 * milliseconds.
 */
package app.time;

import c3.f_2;

public abstract class Duration implements Comparable {
    public static final long INFINITE;
    public static final long NEG_INFINITE;

    static {
        // Reading the constant makes DurationConstants initialize first.
        int constant = DurationConstants.VALUE;
        INFINITE = Long.MAX_VALUE;
        NEG_INFINITE = -9223372036854775805L;
    }

    // Converts the zero raw duration value to whole milliseconds.
    public static final long zero() {
        // Stays 0 if the first test below fails.
        long millis = 0L;
        // The low bit of the raw value picks the source unit: 0 means nanoseconds and 1 means
        // milliseconds; for raw 0 it is 0.
        int unitBit = (int) 0L & 1;
        long negInfinite = NEG_INFINITE;
        long infinite = INFINITE;
        // With raw 0 the unit bit is 0, so this test passes. Since 0 matches neither bound, 0
        // nanoseconds converts to 0 milliseconds.
        if (unitBit != 1 || (1 ^ (0L != infinite && 0L != negInfinite ? 0 : 1)) == 0) {
            DurationUnit targetUnit = DurationUnit.MILLISECONDS;
            f_2.k("unit", targetUnit);
            if (0L == infinite) {
                millis = Long.MAX_VALUE;
            } else if (0L == negInfinite) {
                millis = Long.MIN_VALUE;
            } else {
                DurationUnit sourceUnit;
                if (unitBit == 0) {
                    sourceUnit = DurationUnit.NANOSECONDS;
                } else {
                    sourceUnit = targetUnit;
                }
                f_2.k("sourceUnit", sourceUnit);
                millis = targetUnit.timeUnit.convert(0L, sourceUnit.timeUnit);
            }
        }
        return millis;
    }
}
