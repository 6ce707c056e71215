package app.ui.listener

import kotlinx.coroutines.CompletableDeferred

/**
 * The slot a finished capture is handed over through: [current] holds the deferred of the
 * hand-over in progress, and is cleared by that hand-over when it completes.
 */
class HandoverTarget {
    @JvmField
    var current: CompletableDeferred<Unit>? = null
}
