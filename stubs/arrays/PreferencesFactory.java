package arrays;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Stand-in for kotlin.collections.ArraysKt.toList(Object[]).
 */
public final class PreferencesFactory {
    private PreferencesFactory() {
    }

    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }
}
