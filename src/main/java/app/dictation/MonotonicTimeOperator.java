/*
 * Yields strictly increasing millisecond stamps: the current time, or n + 1 when the clock has not
 * passed n (n=500, now=500 gives 501).
 */
package app.dictation;

import java.util.function.LongUnaryOperator;

public final class MonotonicTimeOperator implements LongUnaryOperator {

    @Override
    public final long applyAsLong(long n) {
        long now = System.currentTimeMillis();
        long next = n + 1L;
        long result = now;
        if (now < next) {
            result = next;
        }
        return result;
    }
}
