package p3;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Stand-in for the R8-merged static host over kotlin.sequences.SequencesKt.
 */
public final class m_2 {
    private m_2() {
    }

    /** map(Sequence, Function1) */
    public static c_2 W(Sequence sequence, Function1 transform) {
        return new c_2(sequence, transform, 0);
    }

    /** joinToString$default(sequence, separator): prefix, postfix, limit, truncated, transform default. */
    public static String V(Sequence sequence, String separator) {
        return SequencesKt.joinToString(sequence, separator, "", "", -1, "...", null);
    }

    /** distinct(Sequence) */
    public static Sequence U(Sequence sequence) {
        return SequencesKt.distinct(sequence);
    }
}
