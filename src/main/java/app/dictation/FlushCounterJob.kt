/*
 * Flushes the processing queue, then counts pending entries on the parked store's executor, and
 * flushes the counter only when at least one remains.
 */
package app.dictation

import kotlinx.coroutines.withContext

internal class FlushCounterJob(
    private val store: ProcessingQueue,
) {
    suspend fun run() {
        ProcessingQueue.flush(store)

        val context = store.parkedStore.executor

        val fns = store.parkedStore

        val waitingCount = withContext(context) { fns.countPending() }

        if (waitingCount > 0) {

            val counter = ProcessingQueue.flushCounter

            store.flushCounterNow()
        }
    }
}
