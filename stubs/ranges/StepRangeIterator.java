package ranges;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgressionIterator;

/**
 * Stand-in for kotlin.ranges.IntProgressionIterator: hasNext is the real iterator's (private)
 * flag, kept in step with the real iterator.
 */
public final class StepRangeIterator extends IntIterator {
    private final IntProgressionIterator iterator;
    public boolean hasNext;

    public StepRangeIterator(int first, int last, int step) {
        this.iterator = new IntProgressionIterator(first, last, step);
        this.hasNext = iterator.hasNext();
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = iterator.nextInt();
        hasNext = iterator.hasNext();
        return value;
    }
}
