package p3;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

/**
 * Stand-in for kotlin.sequences.EmptySequence (package-private in the stdlib): a is its INSTANCE.
 */
public final class f_2 implements k_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }

    @Override
    public Iterator iterator() {
        return SequencesKt.emptySequence().iterator();
    }
}
