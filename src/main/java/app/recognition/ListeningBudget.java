package app.recognition;

public final class ListeningBudget {
    public boolean extended;
    public final RecognitionLimits limits;
    public long remainingMs;
    public final long totalMs;

    public ListeningBudget(RecognitionLimits recognitionLimits, long j) {
        c3.f_2.k("limits", recognitionLimits);
        this.limits = recognitionLimits;
        this.totalMs = j;
        // The budget starts full: remainingMs equals totalMs. limits must be non-null.
        this.remainingMs = j;
    }
}
