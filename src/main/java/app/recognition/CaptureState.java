/*
 * Five capture states: idle, recording, processing, and the two endings, finished or cancelled.
 */
package app.recognition;

public enum CaptureState {
    IDLE,
    RECORDING,
    PROCESSING,
    FINISHED,
    CANCELLED
}
