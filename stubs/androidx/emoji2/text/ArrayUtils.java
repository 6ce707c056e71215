package androidx.emoji2.text;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in (renamed-map §5) for kotlin {@code CollectionsKt.listOf(T...)}, the same member as
 * {@code m_2.F0}.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
