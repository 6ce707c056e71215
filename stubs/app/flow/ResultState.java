package app.flow;

/**
 * Stands for androidx.datastore.core.State (a sealed internal class, which Java cannot extend):
 * the base of the in-tree copies FinalFailure (Final) and ReadFailure (ReadException), carrying
 * the data version.
 */
public abstract class ResultState {
    public final int version;

    public ResultState(int version) {
        this.version = version;
    }
}
