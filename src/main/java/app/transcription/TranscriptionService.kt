package app.transcription

import java.io.File

/**
 * A Result return would mangle the JVM names; @JvmName keeps them plain for the Java callers.
 * Every implementation must carry the same @JvmName on its overrides.
 */
interface TranscriptionService {
	@Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeFile")
	suspend fun transcribeFile(file: File, transcriptionConfig: TranscriptionConfig): Result<String>

	/**
	 * Takes credentials directly instead of a TranscriptionConfig.
	 */
	@Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeWithCredentials")
	suspend fun transcribeWithCredentials(apiKey: String, endpoint: String, model: String, audioFile: File): Result<String>
}
