package app.recognition;

public final class SpeechTiming {
    public boolean speechDetected;
    public final RecognitionLimits limits;
    public long lastSpeechAt;
    public final long startedAt;

    public SpeechTiming(RecognitionLimits recognitionLimits, long startedAt) {
        c3.f_2.k("limits", recognitionLimits);
        this.limits = recognitionLimits;
        this.startedAt = startedAt;
        // Until speech is heard, silence counts from the start. limits must be non-null.
        this.lastSpeechAt = startedAt;
    }
}
