package ranges;

import kotlin.ranges.IntProgression;

/**
 * Stand-in for kotlin.ranges.IntProgression(first, last, step); its iterator is a
 * StepRangeIterator.
 */
public final class StepRange extends IntProgression {
    public StepRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public StepRangeIterator iterator() {
        return new StepRangeIterator(getFirst(), getLast(), getStep());
    }
}
