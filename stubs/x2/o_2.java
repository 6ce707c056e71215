package x2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for kotlin.collections.EmptyList: d is its INSTANCE (what emptyList() returns).
 */
public final class o_2 {
    private o_2() {
    }

    public static final List d = CollectionsKt.emptyList();
}
