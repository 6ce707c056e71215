package x2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the R8-merged static host over kotlin.collections.CollectionsKt
 * (CollectionsKt___CollectionsKt). Each member hands on to the real stdlib function.
 */
public final class m_2 {
    private m_2() {
    }

    /** toList(Iterable) */
    public static List z2(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** plus(Collection, element); the real one builds an ArrayList. */
    public static ArrayList u2(Collection collection, Object element) {
        return (ArrayList) CollectionsKt.plus(collection, element);
    }

    /** plus(Collection, Iterable); the real one builds an ArrayList. */
    public static ArrayList v2(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    /** distinct(Iterable) */
    public static List n2(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** joinToString$default with limit and truncated pruned (they always take their defaults). */
    public static String s2(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** last(List) */
    public static Object t2(List list) {
        return CollectionsKt.last(list);
    }

    /** first(List) */
    public static Object o2(List list) {
        return CollectionsKt.first(list);
    }

    /** chunked(Iterable, size) */
    public static List l2(Iterable iterable, int size) {
        return CollectionsKt.chunked(iterable, size);
    }

    /** getOrNull(List, index), arguments reversed. */
    public static Object p2(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** sortedWith(Iterable, Comparator) */
    public static List w2(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }
}
