package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A serial launcher: each job launched on [scope] first waits for [tail], the completion signal of
 * the job launched before it, then puts its own signal in [tail].
 */
class SerialLauncher(@JvmField val scope: CoroutineScope) {
    @JvmField
    var tail: Job = Job().also { it.complete() }
}
