package flow;

/**
 * Stand-in for kotlinx.coroutines.flow.FlowCollector (extends it).
 */
public interface ValueCollector<T> extends kotlinx.coroutines.flow.FlowCollector<T> {
}
