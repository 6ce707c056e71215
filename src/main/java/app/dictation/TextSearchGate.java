package app.dictation;

public final class TextSearchGate {

    public final CaptureOrchestrator orchestrator;

    public TextSearchGate(CaptureOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    /**
     * Passes the text to the orchestrator's start-request handler; answers false
     * while the endpointer is disabled.
     */
    public final boolean searchText(String text, boolean isSameUttr, long timestamp, AutoSendRequest autoSendRequest) {
        c3.f_2.k("text", text);
        // The && short-circuits, so onStartRequest is never invoked while endpointerEnabled is
        // false.
        return this.orchestrator.endpointerEnabled && ((Boolean) this.orchestrator.onStartRequest.f(text, Boolean.valueOf(isSameUttr), Long.valueOf(timestamp), autoSendRequest)).booleanValue();
    }
}
