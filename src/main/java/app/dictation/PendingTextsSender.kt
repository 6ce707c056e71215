/*
 * Runs a DeletePendingFilesJob for the given queue items inside withContext, suspending until it
 * returns.
 */
package app.dictation

import kotlinx.coroutines.withContext

internal suspend fun sendPendingTexts(
    source: ProcessingQueue,
    state: WorkIdentity,
    texts: List<QueueItem>
) {
    withContext(s3.n1_2.e) {
        DeletePendingFilesJob(source, state, texts).run()
    }
}
