package app.dictation

internal suspend fun saveSettings(
    source: ProcessingQueue,
    settings: QueueItem,
    key: String
) {
    // The identity is rebuilt from the item's workId and createdAt before saving.
    source.savePendingText(
        WorkIdentity(settings.workId, settings.createdAt),
        key,
        settings.addTrailingSpace
    )
}
