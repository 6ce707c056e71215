package app.dictation

import kotlinx.coroutines.withContext

internal class DeletePendingFilesJob(
    private val store: ProcessingQueue,
    private val dictationIdentity: WorkIdentity,
    private val files: List<QueueItem>,
) {
    suspend fun run() {
        // The parked entry is removed on the store's executor before any audio file is deleted.
        withContext(store.parkedStore.executor) {
            store.parkedStore.removeEntry(dictationIdentity.workId)
        }
        files.forEach { it.audioFile.delete() }
    }
}
