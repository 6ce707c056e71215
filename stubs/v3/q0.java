package v3;

import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Stand-in for an R8-merged kotlinx.coroutines.flow static host: a = StateFlowKt.MutableStateFlow.
 */
public final class q0 {
    private q0() {
    }

    public static e1_2 a(Object value) {
        return new e1_2(StateFlowKt.MutableStateFlow(value));
    }
}
