package completion;

/**
 * Stand-in for kotlinx.coroutines.CompletableDeferredImpl, a CompletableDeferred (extends the
 * Collector stand-in).
 */
public interface DefaultCollector<T> extends Collector<T> {
}
