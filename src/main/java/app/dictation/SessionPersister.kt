package app.dictation

import kotlinx.coroutines.withContext

/**
 * Records the session through the repository: by its existing id when it has
 * one, otherwise from its audio file.
 */
class SessionPersister(
    val session: QueueItem,
    val controller: ProcessingQueue,
    val callback: RequestState,
) {
    suspend fun run() {
        val repo = controller.repository
        val existingId = session.parkedId
        if (existingId != null) {
            // Both branches run the repository call on repo.executor rather than on the caller's
            // dispatcher.
            withContext(repo.executor) {
                repo.updateRecordingState(callback, existingId)
            }
        } else {
            val identity = session.audioFile
            withContext(repo.executor) {
                // Only new recordings are parked with an attempt; updates take just the id.
                repo.park(session, identity, callback, 1)
            }
        }
    }
}
