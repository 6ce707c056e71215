package util;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for kotlin.collections.CollectionsKt.plus(Collection, Iterable), written with its
 * arguments reversed like the other R8 collection helpers: plusAll(elements, collection) is
 * collection + elements.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static List plusAll(Iterable elements, Collection collection) {
        return CollectionsKt.plus(collection, elements);
    }
}
