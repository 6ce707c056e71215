package util;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for kotlin stdlib helpers: CollectionsKt.collectionSizeOrDefault (default 10) and
 * ArraysKt.joinToString$default over a byte array.
 */
public final class PreferencesFactory {
    private PreferencesFactory() {
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    /** joinToString$default with limit and truncated pruned (they always take their defaults). */
    public static String joinBytes(byte[] bytes, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
