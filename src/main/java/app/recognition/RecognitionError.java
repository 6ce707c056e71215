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
    TOO_MANY_REQUESTS;

    private static final java.util.regex.Pattern HTTP_STATUS = java.util.regex.Pattern.compile("(?:API error |\\()(\\d{3})\\b");

    /**
     * The error a failed transcription reports: a timeout, a connection failure, an HTTP status the
     * transcription clients put in their messages ("API error 429: ..." or "... failed (429): ..."),
     * a bad endpoint, or else a server error.
     */
    public static RecognitionError fromRecordingFailure(Throwable cause) {
        if (cause instanceof java.io.InterruptedIOException) {
            return NETWORK_TIMEOUT;
        }
        if (cause instanceof SecurityException) {
            return INSUFFICIENT_PERMISSIONS;
        }
        String message = cause.getMessage();
        java.util.regex.Matcher status = HTTP_STATUS.matcher(message != null ? message : "");
        if (status.find()) {
            return "429".equals(status.group(1)) ? TOO_MANY_REQUESTS : SERVER;
        }
        if (cause instanceof java.io.IOException && cause.getClass() != java.io.IOException.class) {
            return NETWORK;
        }
        if (cause instanceof IllegalArgumentException) {
            return CLIENT;
        }
        return SERVER;
    }
}
