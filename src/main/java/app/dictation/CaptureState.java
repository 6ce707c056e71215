package app.dictation;

/**
 * The keyboard's capture state: {@link IdleState}, {@link CapturingState} or {@link FailedState}.
 */
public abstract class CaptureState {
}
