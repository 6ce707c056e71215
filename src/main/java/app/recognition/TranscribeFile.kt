/*
 * Passes a recording's file and the request config to the session's speech client.
 */
package app.recognition

import app.transcription.TranscriptionConfig

internal suspend fun RecognitionSession.transcribeFile(
    recording: CapturedAudio,
    request: TranscriptionConfig,
): Result<String> =
    speechClient.transcribeFile(recording.file, request)
