@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import kotlin.coroutines.CoroutineContext

/*
 * Stand-in for kotlinx.coroutines.internal.threadContextElements(context) (module-internal in
 * kotlinx): the thread-context state an undispatched emit restores.
 */
fun createTransformState(context: CoroutineContext): Any = kotlinx.coroutines.internal.threadContextElements(context)
