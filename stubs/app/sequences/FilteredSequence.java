package app.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;

/**
 * Stand-in for kotlin.sequences.FilteringSequence with sendWhen = true (filter { }), the same
 * thing as p3.h_2.
 */
public final class FilteredSequence implements Sequence {
    private final FilteringSequence delegate;

    public FilteredSequence(Sequence sequence, Function1 predicate) {
        this.delegate = new FilteringSequence(sequence, true, predicate);
    }

    @Override
    public Iterator iterator() {
        return delegate.iterator();
    }
}
