package util;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for kotlin.collections.EmptyList: empty is its INSTANCE.
 */
public final class ImeState {
    private ImeState() {
    }

    public static final List empty = CollectionsKt.emptyList();
}
