package api;

/**
 * What a parked recording was to be transcribed with: the provider, model, language, prompt and
 * the recording's duration.
 */
public final class TranscriptionRequest {
    public final String provider;
    public final String model;
    public final String language;
    public final String prompt;
    public final long durationMs;

    public TranscriptionRequest(String provider, String model, String language, String prompt, long durationMs) {
        this.provider = provider;
        this.model = model;
        this.language = language;
        this.prompt = prompt;
        this.durationMs = durationMs;
    }
}
