/*
 * Discards failed recordings on the recordings dispatcher, logs how many were removed and passes
 * that count to the onDone callback.
 */
package app.dictation

import app.logging.AppLogger
import kotlinx.coroutines.withContext

class DiscardFailedRecordings(
    private val service: ProcessingQueue,
    private val onDone: (Int) -> Unit,
) {

    suspend fun run() {
        val recordings = service.recordings
        val removed = withContext(recordings.dispatcher) { recordings.discardFailed() }
        AppLogger.info("ProcessingQueue", "Discarded $removed failed recording(s)")
        onDone(removed)
    }
}
