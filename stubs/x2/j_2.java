package x2;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for an R8-merged static host: collectionSizeOrDefault from
 * kotlin.collections.CollectionsKt__IterablesKt, with the constant default 10 pruned.
 */
public final class j_2 {
    private j_2() {
    }

    public static int V1(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
