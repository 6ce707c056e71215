package p3;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;

/**
 * Stand-in for an R8-merged kotlin.sequences class: kind 0 is TransformingSequence (map, and the
 * lineSequence result), kind 1 is FilteringSequence with sendWhen = true (filter).
 */
public final class c_2 implements k_2 {
    private final Sequence delegate;

    public c_2(Sequence sequence, Function1 function, int kind) {
        this.delegate = kind == 1 ? new FilteringSequence(sequence, true, function) : new TransformingSequence(sequence, function);
    }

    public c_2(Sequence delegate) {
        this.delegate = delegate;
    }

    @Override
    public Iterator iterator() {
        return delegate.iterator();
    }
}
