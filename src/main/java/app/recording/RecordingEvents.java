package app.recording;

/**
 * Events without data that a recording controller dispatches.
 */
public enum RecordingEvents {
    SPEECH_DETECTED
}
