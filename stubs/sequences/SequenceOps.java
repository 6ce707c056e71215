package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Stand-in for kotlin.sequences.SequencesKt (the same members as p3.m_2): map, collect =
 * distinct, join = joinToString$default(sequence, separator).
 */
public final class SequenceOps {
    private SequenceOps() {
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static Sequence collect(Sequence sequence) {
        return SequencesKt.distinct(sequence);
    }

    public static String join(Sequence sequence, String separator) {
        return SequencesKt.joinToString(sequence, separator, "", "", -1, "...", null);
    }
}
