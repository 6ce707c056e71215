/*
 * Runs one queue item, rethrows cancellation, and logs any other failure before finishing the item
 * as not announced.
 */
package app.dictation

import app.logging.AppLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

private suspend fun ProcessingQueue.processQueue(item: QueueItem) {
    try {
        process(item)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Throws if the coroutine was cancelled meanwhile, which skips the report and finish.
        coroutineContext.ensureActive()
        AppLogger.logError("ProcessingQueue", "Processing failed", error)
        activeGate?.let { gate ->
            if (activeGate === gate) {
                try {
                    error.message
                    AppLogger.logInfo("Orchestrator", "Queue error reported")
                } catch (error: CancellationException) {
                    throw error
                } catch (error: RuntimeException) {
                    clearGate(gate)
                    AppLogger.logError("ProcessingQueue", "Listener processing error failed", error)
                }
            }
        }
        // Runs after every non-cancellation failure, even when no gate is active.
        finish(item, itemAnnounced = false)
    }
}
