package app.dictation

/** The orchestrator's side of the processing queue: counts, phase and delivery go to its callbacks. */
class QueueListener(private val orchestrator: CaptureOrchestrator) : ProcessingQueue.Listener {
    override fun onQueueCount(count: Int) = orchestrator.onQueueCount(count)

    override fun onFailedCount(count: Int) = orchestrator.onFailedCount(count)

    override fun onPhase(phase: StreamPhase?) = orchestrator.onProcessingPhase(phase)

    override fun onCancellableChanged(cancellable: Boolean) = orchestrator.onCancellableChanged(cancellable)

    override fun deliver(text: String, addTrailingSpace: Boolean, editorSessionToken: Long?, autoSendRequest: AutoSendRequest?): Boolean =
        orchestrator.onStartRequest.f(text, addTrailingSpace, editorSessionToken ?: 0L, autoSendRequest) as Boolean
}
