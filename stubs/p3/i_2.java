package p3;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

/**
 * Stand-in for kotlin.sequences.FlatteningSequence as R8 specialised it for
 * flatMap { it.lineSequence() }: each string of the source is split into its lines.
 */
public final class i_2 implements k_2 {
    private static final Function1 LINES = new Function1() {
        @Override
        public Object invoke(Object text) {
            return StringsKt.lineSequence((CharSequence) text);
        }
    };

    private final FlatteningSequence delegate;

    public i_2(Sequence sequence) {
        this.delegate = new FlatteningSequence(sequence, LINES, p_2.l);
    }

    @Override
    public Iterator iterator() {
        return delegate.iterator();
    }
}
