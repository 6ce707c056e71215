package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for kotlin.collections.EmptyList.INSTANCE.
 */
public final class BlankList {
    private BlankList() {
    }

    public static final List INSTANCE = CollectionsKt.emptyList();
}
