/*
 * Evicts one pending capture from the processing queue when run.
 */
package app.dictation

class ClearStaleResultCoroutine(
    private val cacheStore: ProcessingQueue,
    private val entry: PendingCapture,
) {

    suspend fun run() {
        this.cacheStore.evict(this.entry);
    }
}
