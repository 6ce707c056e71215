/*
 * Field-less idle state; callers share the single INSTANCE.
 */
package app.dictation;

public final class IdleState extends CaptureState {

    public static final IdleState INSTANCE = new IdleState();
}
