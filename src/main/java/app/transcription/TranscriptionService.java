package app.transcription;

import java.io.File;

import coroutines.Continuation;

public interface TranscriptionService {
	Object transcribeFile(File file, TranscriptionConfig transcriptionConfig, Continuation continuation);

	/**
	 * Takes credentials directly instead of a TranscriptionConfig, and may return the suspension
	 * marker.
	 */
	Object transcribeWithCredentials(String apiKey, String endpoint, String model, File audioFile, Continuation continuation);
}
