package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Stand-in for kotlin.collections.EmptySet.INSTANCE.
 */
public final class BlankSet {
    private BlankSet() {
    }

    public static final Set INSTANCE = SetsKt.emptySet();
}
