/*
 * State for an active capture, stamped with wall-clock milliseconds when constructed. Two
 * instances are equal only when their start times match, so states made in the same millisecond
 * compare equal.
 */
package app.dictation;

public final class CapturingState extends CaptureState {

    public final long startTimeMs;

    public CapturingState() {
        this.startTimeMs = System.currentTimeMillis();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CapturingState)) {
            return false;
        }
        CapturingState other = (CapturingState) o;
        return startTimeMs == other.startTimeMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(startTimeMs);
    }

    @Override
    public final String toString() {
        return "Capturing(startTimeMs=" + startTimeMs + ")";
    }

}
