package flow;

/**
 * Stand-in for kotlinx.coroutines.flow.Flow (extends it), the type of a state source the panel
 * collects.
 */
public interface StateSource<T> extends kotlinx.coroutines.flow.Flow<T> {
}
