package app.recording;

/**
 * Where a recording controller is: not yet started, taking audio, or finished.
 */
public enum RecordingPhase {
    IDLE,
    RECORDING,
    FINISHED
}
