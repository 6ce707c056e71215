/*
 * Three results of an endpoint decision: keep waiting, stop, or report a speech timeout.
 */
package app.recognition;

public enum EndpointAction {
    WAIT,
    STOP,
    SPEECH_TIMEOUT
}
