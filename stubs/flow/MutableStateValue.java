package flow;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Stand-in for kotlinx.coroutines.flow.MutableStateFlow (extends it).
 */
public interface MutableStateValue extends MutableStateFlow {
}
