package completion;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Stand-in for kotlinx.coroutines.CompletableDeferred (extends it).
 */
public interface Collector<T> extends CompletableDeferred<T> {
}
