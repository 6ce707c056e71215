/*
 * Three request states; declaration order fixes each constant's ordinal.
 */
package app.dictation;

public enum RequestState {
    WAITING_NETWORK,
    NEEDS_ATTENTION,
    CANCELLED
}
