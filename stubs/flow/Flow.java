package flow;

/**
 * Stand-in for kotlinx.coroutines.flow.Flow (extends it).
 */
public interface Flow<T> extends kotlinx.coroutines.flow.Flow<T> {
}
