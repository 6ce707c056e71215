package app.dictation

/**
 * Saves a session's transcription under its work id and creation time.
 */
suspend fun PendingTranscriptStore.saveTranscript(entry: CaptureSession, transcription: String, keepAudioFile: Boolean) {
    saveDictation(entry.workId, transcription, keepAudioFile, entry.createdAt)
}
