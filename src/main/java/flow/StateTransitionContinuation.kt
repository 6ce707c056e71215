package flow

import kotlinx.coroutines.flow.Flow

// Starts collecting into the listener, or on NewStateFlow resets it or hands it the initial value.
suspend fun Flow<*>.applyStateTransition(state: EmitState, listener: StateListener, value: Any?) {
  when (state) {
    EmitState.Start -> collect(listener)
    // noValue means there is no initial value, so the listener is reset instead.
    EmitState.NewStateFlow -> if (value === noValue) listener.reset() else listener.update(value)
    else -> {}
  }
}
