@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.flow.FlowCollector

/*
 * Stand-ins for kotlinx.coroutines.flow internals that the vendored flow/ code names without
 * imports: ValueTransform (DistinctFlowImpl's keySelector and areEquivalent), EmitState (the
 * command a state-sharing step reacts to), StateListener (a collector that can be reset or handed
 * a value) and noValue (SharedFlow's NO_VALUE symbol).
 */

interface ValueTransform {
    fun transform(value: Any?): Any?

    fun areEquivalent(old: Any?, new: Any?): Boolean
}

enum class EmitState {
    Start,
    NewStateFlow,
}

interface StateListener : FlowCollector<Any?> {
    fun reset()

    fun update(value: Any?)
}

val noValue: Any = kotlinx.coroutines.flow.NO_VALUE
