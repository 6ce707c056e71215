/*
 * Removes a pending capture's stored entry on the parked store's dispatcher, then deletes its
 * audio file and in-memory record.
 */
package app.dictation

import kotlinx.coroutines.withContext

suspend fun ProcessingQueue.removePending(pending: PendingCapture) {
    withContext(parkedStore.dispatcher) {
        parkedStore.removeEntry(pending.workId)
    }
    pending.audioFile.delete()
    pendingById.remove(pending.workId)
}
