/*
 * Value object carrying the settings of one transcription request: key, endpoint, model, language,
 * prompt, a vocabulary string and a recording duration. All fields are final and set once in the
 * full constructor. equals, hashCode and toString all cover the same seven fields, so two configs
 * built from the same values compare equal.
 */
package app.transcription;

import ai.onnxruntime.b_2;

import internal.Intrinsics;

/**
 * Configuration for transcription API calls.
 */
public final class TranscriptionConfig {
	public final String apiKey;
	public final String endpoint;
	public final String language;
	public final String model;
	public final String prompt;
	public final long recordingDurationMs;
	public final String vocabulary;

	/**
	 * Shorter form for calls without vocabulary or duration: vocabulary defaults to "" and
	 * recordingDurationMs to 0.
	 */
	public TranscriptionConfig(String apiKey, String endpoint, String model, String language, String prompt) {
		this(apiKey, endpoint, model, language, prompt, "", 0L);
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof TranscriptionConfig)) {
				return false;
			}
			TranscriptionConfig transcriptionConfig = (TranscriptionConfig) obj;
			if (!Intrinsics.d(this.apiKey, transcriptionConfig.apiKey) ||
				!Intrinsics.d(this.endpoint, transcriptionConfig.endpoint) ||
				!Intrinsics.d(this.model, transcriptionConfig.model) ||
				!Intrinsics.d(this.language, transcriptionConfig.language) ||
				!Intrinsics.d(this.prompt, transcriptionConfig.prompt) ||
				!Intrinsics.d(this.vocabulary, transcriptionConfig.vocabulary) ||
				this.recordingDurationMs != transcriptionConfig.recordingDurationMs) {
				return false;
			}
		}
		return true;
	}

	@Override // java.lang.Object
	public final int hashCode() {
		// The string fields are folded one after another, starting from apiKey.hashCode() * 31 and
		// passing each step to b_2.f with 31. The duration's Long.hashCode is added last.
		return Long.hashCode(this.recordingDurationMs) +
			   b_2.f(this.vocabulary, b_2.f(this.prompt,
										 b_2.f(this.language, b_2.f(this.model, b_2.f(this.endpoint, this.apiKey.hashCode() * 31, 31), 31), 31), 31), 31);
	}

	/**
	 * Parameter order is endpoint, model, language, which differs from the field order language,
	 * model, so positional calls must follow this signature; vocabulary comes before
	 * recordingDurationMs.
	 */
	public TranscriptionConfig(String apiKey, String endpoint, String model, String language, String prompt, String vocabulary, long recordingDurationMs) {
		Intrinsics.k("apiKey", apiKey);
		Intrinsics.k("endpoint", endpoint);
		Intrinsics.k("model", model);
		Intrinsics.k("language", language);
		Intrinsics.k("prompt", prompt);
		Intrinsics.k("vocabulary", vocabulary);
		this.apiKey = apiKey;
		this.endpoint = endpoint;
		this.model = model;
		this.language = language;
		this.prompt = prompt;
		this.vocabulary = vocabulary;
		this.recordingDurationMs = recordingDurationMs;
	}

	@Override // java.lang.Object
	public final String toString() {
		return "TranscriptionConfig(apiKey=" + this.apiKey + ", endpoint=" + this.endpoint + ", model=" + this.model + ", language=" + this.language +
			   ", prompt=" + this.prompt + ", vocabulary=" + this.vocabulary + ", recordingDurationMs=" + this.recordingDurationMs + ")";
	}
}
