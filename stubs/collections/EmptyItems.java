package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for kotlin.collections.EmptyList: list is its INSTANCE.
 */
public final class EmptyItems {
    private EmptyItems() {
    }

    public static final List list = CollectionsKt.emptyList();
}
