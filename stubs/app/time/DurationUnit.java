package app.time;

import java.util.concurrent.TimeUnit;

/**
 * Stands for kotlin.time.DurationUnit (its timeUnit is internal to the stdlib): the two units
 * app.time.Duration converts between, each with its java.util.concurrent.TimeUnit.
 */
public enum DurationUnit {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS);

    public final TimeUnit timeUnit;

    DurationUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
