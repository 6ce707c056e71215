/*
 * Waits with a growing delay and drains the processing queue while recordings remain pending,
 * stopping once none are pending or the scope's job is inactive.
 */
package app.dictation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class BackoffLoop(
    private val service: ProcessingQueue,
) {

    suspend fun run(scope: CoroutineScope) {
        // A scope without a Job counts as active, so the loop then ends only when nothing is
        // pending.
        while (scope.coroutineContext[Job]?.isActive != false) {
            val recordings = service.recordings
            val pending = withContext(recordings.dispatcher) { recordings.countPending() }
            if (pending <= 0) return
            delay(service.backoffMs)
            service.drainQueue()
            // Double the wait after each round, capped at five minutes.
            service.backoffMs = (service.backoffMs * 2).coerceAtMost(ProcessingQueue.MAX_RESEND_DELAY_MS)
        }
    }
}
