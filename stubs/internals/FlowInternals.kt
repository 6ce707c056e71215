@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package internals

import kotlin.coroutines.CoroutineContext

/*
 * Stand-ins for kotlinx.coroutines.flow internals under the names the vendored flow/ code uses:
 * AbortFlowException(owner), UNSET = the NULL surrogate symbol, and transformWith =
 * withContextUndispatched. Each hands on to the real (module-internal) kotlinx declaration.
 */

fun AbortFlowException(owner: Any): Throwable = kotlinx.coroutines.flow.internal.AbortFlowException(owner)

val UNSET: Any = kotlinx.coroutines.flow.internal.NULL

suspend fun transformWith(context: CoroutineContext, value: Any?, countOrElement: Any?, block: suspend (Any?) -> Unit) {
    kotlinx.coroutines.flow.internal.withContextUndispatched(context, value, countOrElement!!, block)
}
