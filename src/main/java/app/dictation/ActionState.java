/*
 * Mutable holder for one CapturingState, which stays null until assigned.
 */
package app.dictation;

public final class ActionState {
    public CapturingState action = null;
}
