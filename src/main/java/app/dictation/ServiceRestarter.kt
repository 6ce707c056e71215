/*
 * Adds the given queue item to the processing queue.
 */
package app.dictation

class ServiceRestarter(
    val controller: ProcessingQueue,
    val session: QueueItem,
) {
    suspend fun run() {
        controller.enqueue(session)
    }
}
