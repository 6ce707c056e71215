/*
 * Saved state for a suspended run of CaptureOrchestrator.loadPreferences. Its fields keep values
 * between resumptions.
 */
package app.dictation;

public final class LoadPreferencesContinuation extends c3.c_2 {
    public CaptureOrchestrator previous;
    public CaptureOrchestrator current;
    public long timestamp;
    public Object result;
    public int label;
    public final CaptureOrchestrator orchestrator;

    public LoadPreferencesContinuation(CaptureOrchestrator dictationOrchestrator, a3.e_2 continuation) {
        super(continuation);
        this.orchestrator = dictationOrchestrator;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // The resumed value is stored in result, and the sign bit of label is set before
        // loadPreferences is re-entered with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.orchestrator.loadPreferences(this);
    }
}
