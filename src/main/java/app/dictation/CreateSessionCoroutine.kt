/*
 * Enqueues a parked entry's queue item, passing two empty strings.
 */
package app.dictation

private suspend fun ProcessingQueue.createSession(settings: ParkedEntry) {
    enqueue(settings.toQueueItem("", ""))
}
