package flow

import internals.AbortFlowException
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Keeps the first value accepted by the predicate and aborts the collection.
internal class TakeWhileCollector(private val predicate: suspend (Any?) -> Boolean, private val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Rejected values are dropped; the first match is kept and the collection ends.
    if (predicate(value)) { result.element = value; throw AbortFlowException(this) }
  }
}
