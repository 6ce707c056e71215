/*
 * Fixed recognition limits: capture and request caps, a no-speech timeout, a silence length, a
 * minimum listening time and a speech amplitude threshold. Instances are compared by value over
 * all six fields, and SpeechTiming keeps one next to its timestamps.
 */
package app.recognition;

public final class RecognitionLimits {
    public final long completeSilenceMs;
    public final long maximumCaptureMs;
    public final long maximumRequestMs;
    public final long minimumListeningMs;
    public final long noSpeechTimeoutMs;
    public final int speechAmplitude;

    public RecognitionLimits() {
        // Defaults: 45 s for a capture and for a request, 5 s without speech, 1.2 s of silence, no
        // minimum listening time, and an amplitude threshold of 600.
        this.maximumCaptureMs = 45000L;
        this.noSpeechTimeoutMs = 5000L;
        this.completeSilenceMs = 1200L;
        this.minimumListeningMs = 0L;
        this.maximumRequestMs = 45000L;
        this.speechAmplitude = 600;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognitionLimits)) {
            return false;
        }
        RecognitionLimits recognitionLimits = (RecognitionLimits) obj;
        return this.maximumCaptureMs == recognitionLimits.maximumCaptureMs && this.noSpeechTimeoutMs == recognitionLimits.noSpeechTimeoutMs && this.completeSilenceMs == recognitionLimits.completeSilenceMs && this.minimumListeningMs == recognitionLimits.minimumListeningMs && this.maximumRequestMs == recognitionLimits.maximumRequestMs && this.speechAmplitude == recognitionLimits.speechAmplitude;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals lists them, multiplying by 31 before each addition.
        // For example, 45000 * 31 + 5000 = 1400000, then 1400000 * 31 + 1200 = 43401200; int
        // overflow wraps from there.
        return Integer.hashCode(this.speechAmplitude) + ((Long.hashCode(this.maximumRequestMs) + ((Long.hashCode(this.minimumListeningMs) + ((Long.hashCode(this.completeSilenceMs) + ((Long.hashCode(this.noSpeechTimeoutMs) + (Long.hashCode(this.maximumCaptureMs) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Limits(maximumCaptureMs=" + this.maximumCaptureMs + ", noSpeechTimeoutMs=" + this.noSpeechTimeoutMs + ", completeSilenceMs=" + this.completeSilenceMs + ", minimumListeningMs=" + this.minimumListeningMs + ", maximumRequestMs=" + this.maximumRequestMs + ", speechAmplitude=" + this.speechAmplitude + ")";
    }
}
