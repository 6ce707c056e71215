/*
 * Saves text to the queue under the item's work id and creation time, keeping its trailing-space
 * flag.
 */
package app.dictation

internal suspend fun savePendingText(
    queue: ProcessingQueue,
    item: QueueItem,
    text: String
) {
    queue.savePendingText(
        WorkIdentity(item.workId, item.createdAt),
        text,
        item.addTrailingSpace
    )
}
