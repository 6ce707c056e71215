/*
 * Sets a five-second timeout and waits for the queue to go idle. It then cancels and clears the
 * queue's job before draining.
 */
package app.dictation

class JobTimeoutCanceller(
    val controller: ProcessingQueue,
) {
    suspend fun run() {
        controller.timeoutMs = DRAIN_TIMEOUT_MS
        controller.awaitIdle()
        controller.job?.cancel()
        controller.job = null
        controller.drain()
    }

    companion object {
        private const val DRAIN_TIMEOUT_MS = 5_000L
    }
}
