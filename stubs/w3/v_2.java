package w3;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.internal.SafeCollector;

/**
 * Stand-in for kotlinx.coroutines.flow.internal.SafeCollector (final in kotlinx): h is its
 * collectContext, taken from the real collector.
 */
public final class v_2 {
    public final CoroutineContext h;

    public v_2(SafeCollector collector) {
        this.h = collector.collectContext;
    }
}
