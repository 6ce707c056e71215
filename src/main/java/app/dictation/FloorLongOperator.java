/*
 * Clamps a long from below: applyAsLong returns the larger of the operand and minimum, so with
 * minimum 0 an operand of -5 gives 0.
 */
package app.dictation;

import java.util.function.LongUnaryOperator;

public final class FloorLongOperator implements LongUnaryOperator {
    public final long minimum;

    public FloorLongOperator(long minimum) {
        this.minimum = minimum;
    }

    @Override
    public final long applyAsLong(long operand) {
        return Math.max(operand, this.minimum);
    }
}
