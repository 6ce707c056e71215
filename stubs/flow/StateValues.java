package flow;

/**
 * Stand-in for kotlinx.coroutines.flow.StateFlowKt: create = MutableStateFlow(value).
 */
public final class StateValues {
    private StateValues() {
    }

    public static MutableStateValue create(Object value) {
        return v3.q0.a(value);
    }
}
