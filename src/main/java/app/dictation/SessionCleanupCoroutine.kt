package app.dictation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Drops a capture's session, fully removing discarded captures first, and resets the current
 * capture if it is this one.
 */
suspend fun ProcessingQueue.cleanupSession(pending: PendingCapture) {
    if (pending.workId in discardedIds) {
        withContext(Dispatchers.IO) { removePending(pending) }
    }
    sessionMap.remove(pending.workId)
    if (current === pending) {
        resetCurrent()
    }
}
