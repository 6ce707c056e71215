/*
 * Forwards values to a downstream collector in one of two modes fixed by the constructor. Mode 0
 * computes a key for each value and forwards the value only when that key is not equivalent to the
 * last stored key, which it keeps in a shared reference. Mode 1 hands each value, the context,
 * per-collector state and the downstream's emit to transformWith.
 */
package flow

import internals.UNSET
import internals.transformWith
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import runtime.createTransformState

// Mode 0 forwards values whose key differs from the previous one; mode 1 emits downstream within the given context.
class TransformCollector : FlowCollector<Any?> {
  /**
   * Selects which casts emit applies to the untyped fields below.
   */
  private val mode: Int
  private val transform: Any?
  private val state: Any?
  private val downstream: Any?

  constructor(transform: ValueTransform, state: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) {
    mode = 0
    this.transform = transform
    this.state = state
    this.downstream = downstream
  }

  constructor(downstream: FlowCollector<Any?>, transform: CoroutineContext) {
    mode = 1
    this.transform = transform
    state = createTransformState(transform)
    val emitDownstream: suspend (Any?) -> Unit = { downstream.emit(it) }
    this.downstream = emitDownstream
  }

  override suspend fun emit(value: Any?) {
    when (mode) {
      0 -> {
        val result = (transform as ValueTransform).transform(value)
        val detectState = state as Ref.ObjectRef<Any?>
        // If the reference starts as UNSET, the first value is always forwarded and its key
        // recorded.
        if (detectState.element === UNSET || !transform.areEquivalent(detectState.element, result)) {
          detectState.element = result
          (downstream as FlowCollector<Any?>).emit(value)
        }
      }
      else -> transformWith(transform as CoroutineContext, value, state, downstream as suspend (Any?) -> Unit)
    }
  }
}
