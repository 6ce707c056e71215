package app.dictation

import kotlinx.coroutines.withContext

internal class DeletePendingFilesJob(
    private val store: ProcessingQueue,
    private val dictationIdentity: WorkIdentity,
    private val files: List<QueueItem>,
) {
    suspend fun run() {
        // The marker task runs on the store's executor before any audio file is deleted.
        withContext(store.parkedStore.executor) {
            AddCompletionMarkerTask(store.parkedStore, dictationIdentity.workId, null).run()
        }
        files.forEach { it.audioFile.delete() }
    }
}
