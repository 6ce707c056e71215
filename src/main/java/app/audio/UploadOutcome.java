/*
 * Four named outcome values with no fields or behaviour of their own.
 */
package app.audio;

public enum UploadOutcome {
    HANDOVER,
    QUEUE,
    RETAINED,
    CANCELLED
}
