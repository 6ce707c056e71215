package x2;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for an R8-merged static host: kotlin.collections.CollectionsKt.addAll(Collection,
 * Iterable), written with its arguments reversed.
 */
public final class l_2 {
    private l_2() {
    }

    public static boolean k2(Iterable elements, Collection collection) {
        return CollectionsKt.addAll(collection, elements);
    }
}
