package p3;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Stand-in for a kotlin.sequences lambda singleton: l is the Sequence::iterator lambda that
 * flatMap hands to FlatteningSequence.
 */
public final class p_2 implements Function1 {
    public static final p_2 l = new p_2();

    private p_2() {
    }

    @Override
    public Object invoke(Object sequence) {
        return ((Sequence) sequence).iterator();
    }
}
