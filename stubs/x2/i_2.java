package x2;

import java.util.Iterator;

import kotlin.collections.ArraysKt;

/**
 * Stand-in for an R8-merged Sequence lambda class. Kind 0 is ArraysKt.asSequence(Object[])
 * (ArraysKt___ArraysKt$asSequence$$inlined$Sequence$1).
 */
public final class i_2 implements p3.k_2 {
    private final int kind;
    private final Object[] array;

    public i_2(int kind, Object[] array) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public Iterator iterator() {
        return ArraysKt.asSequence(array).iterator();
    }
}
