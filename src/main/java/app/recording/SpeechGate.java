package app.recording;

/**
 * Tracks whether a recording has heard speech: a level at or above the configured threshold
 * counts as speech and refreshes {@link #lastSpeechAt}.
 */
public final class SpeechGate {
    public final Config config;
    public long lastSpeechAt;
    public boolean speechDetected;

    public SpeechGate(Config config) {
        this.config = config;
    }

    /** Peak amplitude (0..32767) from which a level counts as speech. */
    public static final class Config {
        public final int speechThreshold;

        public Config(int speechThreshold) {
            this.speechThreshold = speechThreshold;
        }
    }
}
