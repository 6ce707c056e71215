package app.listening;

/**
 * What one recognition request knows about its listening: whether capture has started, whether it
 * stops on silence (from the voice settings), and whether a stop was asked for. app/recognition's
 * AudioCapture sets it on the first start and resets it when the capture ends.
 */
public final class ListeningState {
    public boolean started;
    public boolean stopOnSilence;
    public boolean stopRequested;
    /**
     * Run once on the first start when stopOnSilence is on.
     */
    public final kotlin.jvm.functions.Function0 silenceWatcher;

    public ListeningState(kotlin.jvm.functions.Function0 silenceWatcher) {
        this.silenceWatcher = silenceWatcher;
    }

    public final void reset() {
        this.started = false;
        this.stopOnSilence = false;
        this.stopRequested = false;
    }
}
