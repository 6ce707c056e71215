/*
 * Two reasons a capture can stop: MANUAL or SILENCE.
 */
package app.dictation;

public enum StopReason {
    MANUAL,
    SILENCE
}
