/*
 * Yields, lazily, only the items the predicate accepts.
 */
package p3;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;

/**
 * Stand-in for kotlin.sequences.FilteringSequence with sendWhen = true (filter { }).
 */
public final class h_2 implements k_2 {
    private final FilteringSequence delegate;

    public h_2(Sequence sequence, Function1 predicate) {
        this.delegate = new FilteringSequence(sequence, true, predicate);
    }

    @Override
    public Iterator iterator() {
        return delegate.iterator();
    }
}
