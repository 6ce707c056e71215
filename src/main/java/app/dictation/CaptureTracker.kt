package app.dictation

import app.logging.AppLogger

/**
 * Where a finished capture that is not queued is accounted for: why it was dropped is logged, and
 * its reservation on the queue goes, as the queue does itself once an item is enqueued.
 */
class CaptureTracker(private val queue: ProcessingQueue) {

    fun recordReason(reason: String) {
        AppLogger.info("Orchestrator", "Capture not queued: $reason")
    }

    fun finish(session: CaptureSession) {
        queue.reservations.remove(session.id)
        queue.notifyCancellableChanged()
    }
}
