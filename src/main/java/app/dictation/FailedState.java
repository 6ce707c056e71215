/*
 * State for a failed capture, holding the int reasonRes. Equality and hashing depend only on that
 * value, so two failures with the same reasonRes compare equal.
 */
package app.dictation;

public final class FailedState extends CaptureState {

    public final int reasonRes;

    public FailedState(int reasonRes) {
        this.reasonRes = reasonRes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FailedState)) {
            return false;
        }
        FailedState other = (FailedState) o;
        return reasonRes == other.reasonRes;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(reasonRes);
    }

    @Override
    public final String toString() {
        return "Failed(reasonRes=" + reasonRes + ")";
    }

}
