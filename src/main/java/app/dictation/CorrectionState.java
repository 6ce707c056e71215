/*
 * Mutable holder for one AutoSendRequest, which stays null until assigned.
 */
package app.dictation;

public final class CorrectionState {
    public AutoSendRequest correction = null;
}
