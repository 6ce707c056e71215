package app.time;

/**
 * Stands for the stdlib holder whose static value kotlin.time.Duration reads first so that it is
 * initialised before the duration constants.
 */
public final class DurationConstants {
    public static int VALUE;

    private DurationConstants() {
    }
}
