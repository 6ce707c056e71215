package app.recognition;

/**
 * Declaration order fixes the ordinal of each error.
 */
public enum RecognitionError {
    AUDIO,
    SPEECH_TIMEOUT,
    NO_MATCH,
    NETWORK,
    NETWORK_TIMEOUT,
    SERVER,
    CLIENT,
    INSUFFICIENT_PERMISSIONS,
    RECOGNIZER_BUSY,
    LANGUAGE_NOT_SUPPORTED,
    TOO_MANY_REQUESTS
}
