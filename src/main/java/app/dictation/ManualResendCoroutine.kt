/*
 * On a manual resend, clears attention, resets the backoff delay, flushes, cancels any running job
 * and wakes the queue.
 */
package app.dictation
import app.logging.AppLogger

private suspend fun ProcessingQueue.manualResend() {
    repository.resetAttention()
    resendDelayMs = ProcessingQueue.INITIAL_RESEND_DELAY_MS
    AppLogger.logInfo("ProcessingQueue", "Manual resend requested")
    flush()
    job?.cancel()
    job = null
    wakeUp()
}
