package x2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Stand-in for kotlin.collections.MapsKt.mapOf(Pair...): the pairs come as the w2.KeyValuePair
 * stand-in for kotlin.Pair and are handed on as real Pairs.
 */
public final class PreferencesFactory {
    private PreferencesFactory() {
    }

    public static Map mapOf(w2.KeyValuePair... pairs) {
        Pair[] real = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            real[i] = new Pair(pairs[i].first, pairs[i].second);
        }
        return MapsKt.mapOf(real);
    }
}
