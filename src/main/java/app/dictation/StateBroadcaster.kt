package app.dictation

class StateBroadcaster(
    val controller: ProcessingQueue,
) {
    // Yields every known work identity: in-memory sessions and queue entries first, then stored records.
    suspend fun SequenceScope<WorkIdentity>.run() {
        controller.sessionsById.values.forEach { yield(it.identity) }
        controller.queuedItems.forEach { yield(WorkIdentity(it.workId, it.createdAt)) }
        // Sources may overlap; duplicates are not filtered here.
        controller.currentItem?.let { yield(WorkIdentity(it.workId, it.createdAt)) }
        (controller.repository.recordsFlowView.value as List<ParkedEntry>).forEach {
            yield(WorkIdentity(it.parkedWorkId, it.createdAtEpochMs))
        }
    }
}
