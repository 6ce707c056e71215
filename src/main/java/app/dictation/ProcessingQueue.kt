package app.dictation

import app.audio.AudioUploadPreparer
import app.logging.AppLogger
import app.postprocess.ApiClient
import app.postprocess.PromptParts
import app.postprocess.RollingContextBuffer
import app.settings.PrefsRepository
import app.transcription.TranscriptionConfig
import app.transcription.TranscriptionService
import app.vocabulary.PreparedText
import dns.NetworkMonitor
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Serialises finished captures: each queued item is compressed, transcribed, has the replacement
 * rules applied, is post-processed when a mode is on, and is delivered to the listener; text the
 * listener cannot insert is kept in the pending-texts store. An item that cannot be sent is parked
 * in the ParkedStore and resent, with a doubling delay, once the network is back. All queue state
 * lives on the main thread, like the orchestrator that fills [pending].
 */
class ProcessingQueue(
    @JvmField val transcriptionService: TranscriptionService,
    @JvmField val apiClient: ApiClient,
    @JvmField val parkedStore: ParkedStore,
    @JvmField val networkMonitor: NetworkMonitor,
    @JvmField val prefs: PrefsRepository,
    @JvmField val pendingTexts: PendingTranscriptStore,
) {
    /** Where the queue reports its counts and phase and delivers its texts (the keyboard's orchestrator). */
    interface Listener {
        fun onQueueCount(count: Int)
        fun onFailedCount(count: Int)
        fun onPhase(phase: StreamPhase?)
        fun onCancellableChanged(cancellable: Boolean)

        /** Inserts the text into the field the capture was made for; false when it cannot. */
        fun deliver(text: String, addTrailingSpace: Boolean, editorSessionToken: Long?, autoSendRequest: AutoSendRequest?): Boolean
    }

    companion object INSTANCE {
        @JvmField val sequence = AtomicLong(0L)
        @JvmField val nextId = AtomicLong(0L)
        @JvmField val lastCreatedAt: AtomicLong = sequence
        @JvmField val flushCounter = AtomicInteger(0)

        private const val TAG = "ProcessingQueue"
        const val INITIAL_RESEND_DELAY_MS = 5_000L
        const val MAX_RESEND_DELAY_MS = 300_000L

        @JvmStatic
        fun flush(queue: ProcessingQueue) = queue.flush()

        @JvmStatic
        suspend fun process(queue: ProcessingQueue) = queue.processItems()

        @JvmStatic
        suspend fun process(queue: ProcessingQueue, item: QueueItem?) = queue.process(item)
    }

    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField val rolling = RollingContextBuffer()
    @JvmField val repository: ParkedStore = parkedStore
    @JvmField val recordings: ParkedStore = parkedStore

    @JvmField var listener: Listener? = null
    @JvmField var listenerCount: Int = 0

    @JvmField val pending: MutableList<QueueItem> = ArrayList()
    @JvmField var current: QueueItem? = null
    @JvmField val reservations: MutableMap<String, ReservationEntry> = LinkedHashMap()
    @JvmField val cancelled: MutableSet<String> = HashSet()
    @JvmField val discardedIds: MutableSet<String> = HashSet()
    @JvmField val startTimes: MutableMap<String, Long> = HashMap()
    @JvmField val entriesById: MutableMap<String, QueueItem> = HashMap()
    @JvmField val pendingById: MutableMap<String, PendingCapture> = HashMap()
    @JvmField val sessionMap: MutableMap<String, CaptureSession> = HashMap()
    @JvmField var activeJob: Job? = null
    /** The resend loop. */
    @JvmField var job: Job? = null
    @JvmField var timeoutMs: Long = 0L
    @JvmField var resendDelayMs: Long = INITIAL_RESEND_DELAY_MS
    /** Ends the resend loop's wait early when the network returns (the loop is not cancelled: it may hold collected entries). */
    private val networkBack = Channel<Unit>(Channel.CONFLATED)
    /** Set by a wake-up that finds the loop running: a round that counted before it does not end the loop. */
    private var wokenWhileRunning = false

    var phase: StreamPhase? = null
        private set
    var isProcessing: Boolean = false
        private set
    var failedCount: Int = 0
        private set

    val activeItem: QueueItem? get() = current
    val currentItem: QueueItem? get() = current
    val queuedItems: List<QueueItem> get() = pending
    val activeGate: Listener? get() = listener
    val sessionsById: Map<String, ReservationEntry> get() = reservations
    var backoffMs: Long
        get() = resendDelayMs
        set(value) { resendDelayMs = value }

    init {
        networkMonitor.onInvalidated = {
            scope.launch { if (networkMonitor.isOnline) { networkBack.trySend(Unit); wakeUp() } }
        }
        scope.launch {
            parkedStore.countFlowView.collect { refresh() }
        }
        // Parked entries from an earlier run are resent once the store is loaded.
        scope.launch {
            withContext(parkedStore.executor) { ParkedStore.ensureLoaded(parkedStore) }
            wakeUp()
        }
    }

    // Listener

    fun removeListener(target: Listener) {
        if (listener === target) listener = null
    }

    fun removeGate(gate: Listener) = removeListener(gate)

    fun clearGate(gate: Listener) = removeListener(gate)

    // Counts and notifications

    /** Items waiting or being processed. */
    fun queueCount(): Int = pending.size + (if (current != null) 1 else 0)

    /** The newest session that a cancel would drop: a capture not yet queued, else the newest item. */
    fun currentSession(): CaptureSession? {
        reservations.values.lastOrNull()?.let { return it.identity }
        val item = pending.lastOrNull() ?: current ?: return null
        return CaptureSession(item.workId, item.createdAt)
    }

    fun notifyQueueChanged() {
        guarded { it.onQueueCount(queueCount()) }
        notifyCancellableChanged()
    }

    fun notifyCancellableChanged() = guarded { it.onCancellableChanged(currentSession() != null) }

    fun notifyChanged() = notifyQueueChanged()

    /** Re-reads the parked count and passes it on. */
    fun refresh() {
        failedCount = parkedStore.countFlowView.value as Int
        guarded { it.onFailedCount(failedCount) }
    }

    fun flush() = refresh()

    fun flushCounterNow() {
        flushCounter.incrementAndGet()
        refresh()
    }

    // No phase (null) once the queue runs dry: the listener keeps showing its last one.
    private fun setPhase(value: StreamPhase?) {
        phase = value
        if (value != null) guarded { it.onPhase(value) }
    }

    // A listener that throws is dropped, so one broken keyboard view does not stop the queue.
    private inline fun guarded(block: (Listener) -> Unit) {
        val target = listener ?: return
        try {
            block(target)
        } catch (e: CancellationException) {
            throw e
        } catch (e: RuntimeException) {
            removeListener(target)
            AppLogger.error(TAG, "Listener failed", e)
        }
    }

    // Sessions

    fun resetCurrent() {
        current = null
    }

    /** The orchestrator lets go of a session it no longer tracks; a capture never queued is dropped. */
    fun release(session: CaptureSession) {
        val entry = reservations[session.workId]
        if (entry != null && !entry.finalized) {
            reservations.remove(session.workId)
            notifyCancellableChanged()
        }
    }

    /** Deletes the audio of a cancelled session's items and any parked copy of it. */
    suspend fun discardCancelled(session: CaptureSession, removed: List<QueueItem>) {
        discardedIds.add(session.workId)
        DeletePendingFilesJob(this, session, removed).run()
        notifyQueueChanged()
    }

    fun evict(entry: PendingCapture) {
        pendingById.remove(entry.workId)
        entriesById.remove(entry.workId)
    }

    // Queueing

    fun enqueue(item: QueueItem) {
        pending.add(item)
        notifyQueueChanged()
        startProcessing()
    }

    fun submit(reason: String) {
        AppLogger.info(TAG, "Submit: $reason")
        startProcessing()
    }

    fun startProcessing() {
        if (isProcessing) return
        isProcessing = true
        scope.launch {
            try {
                processItems()
            } finally {
                isProcessing = false
                setPhase(null)
            }
        }
    }

    /** Processes queued items one at a time, in the order they were queued. */
    suspend fun processItems() {
        while (pending.isNotEmpty()) {
            val item = pending.removeAt(0)
            current = item
            entriesById[item.workId] = item
            notifyQueueChanged()
            val work = scope.launch { processQueue(item) }
            activeJob = work
            work.join()
            activeJob = null
            current = null
            entriesById.remove(item.workId)
            notifyQueueChanged()
        }
    }

    private suspend fun processQueue(item: QueueItem) {
        try {
            process(item)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.error(TAG, "Processing failed", e)
            park(item, RequestState.NEEDS_ATTENTION)
        }
    }

    /** One item from audio to delivered text; null takes the next queued item. */
    suspend fun process(item: Any?) {
        val queueItem = item as QueueItem? ?: pending.removeFirstOrNull() ?: return
        if (queueItem.workId in cancelled) {
            queueItem.audioFile.delete()
            return
        }
        setPhase(StreamPhase.TRANSCRIBING)
        if (!networkMonitor.isOnline) {
            park(queueItem, RequestState.WAITING_NETWORK)
            return
        }
        val uploadHolder = Ref.ObjectRef<File?>()
        val upload = AudioUploadPreparer(queueItem.audioFile, uploadHolder).prepare()
        val result = try {
            transcriptionService.transcribeFile(upload.compressed, withCurrentKey(queueItem.transcriptionConfig))
        } finally {
            if (upload.compressed != queueItem.audioFile) upload.compressed.delete()
        }
        val transcript = result.getOrElse { error ->
            // A failure while offline, or an I/O failure, waits for the network; any other needs the user.
            val offline = error is IOException || !networkMonitor.isOnline
            AppLogger.error(TAG, "Transcription failed", error)
            park(queueItem, if (offline) RequestState.WAITING_NETWORK else RequestState.NEEDS_ATTENTION)
            return
        }
        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        val prepared = withContext(
            Dispatchers.Default,
            ApplyReplacementRulesJob(transcript, queueItem, null) as suspend CoroutineScope.() -> PreparedText
        )
        val processed = postProcess(queueItem, prepared.text)
        val text = if (queueItem.singleWordStripPunctuation) stripSingleWord(processed) else processed
        if (text.isBlank()) {
            finish(queueItem, itemAnnounced = false)
            return
        }
        if (!deliver(queueItem, text)) {
            savePendingText(WorkIdentity(queueItem.workId, queueItem.createdAt), text, queueItem.addTrailingSpace)
        }
        rolling.append(queueItem.contextToken, text)
        finish(queueItem, itemAnnounced = true)
    }

    /** A one-word transcript ("Yes.") loses the punctuation around it; longer text stays as it is. */
    private fun stripSingleWord(text: String): String {
        val word = text.trim()
        return if (word.any { it.isWhitespace() }) text else word.trim { it.category.code.startsWith("P") }
    }

    /**
     * The post-processing modes the item was queued with, each by its stored prompt, then the stored
     * output rule (the prompt suffix); without a mode the text stays as it is. Translate, rhyme and
     * terminal have no stored prompt: each adds its own plain instruction.
     */
    private suspend fun postProcess(item: QueueItem, text: String): String {
        val stored = item.ppPreferences ?: return text
        val instructions = listOfNotNull(
            stored.promptFix.takeIf { item.ppFix },
            stored.promptShorten.takeIf { item.ppShorten },
            stored.promptEmoji.takeIf { item.ppEmoji },
            (if (item.ppTranslate) "Translate the text into ${stored.translateLang}." else null),
            (if (item.ppRhyme) "Rewrite the text so that it rhymes." else null),
            (if (item.ppTerminal) "Rewrite the text as a command for a terminal shell." else null),
        ).filter { it.isNotBlank() }
        if (instructions.isEmpty() || text.isBlank()) return text
        setPhase(StreamPhase.POST_PROCESSING)
        val config = if (stored.apiKey.isBlank()) stored.copy(apiKey = prefs.loadPostprocessing().apiKey) else stored
        val parts = PromptParts((instructions + stored.promptSuffix).filter { it.isNotBlank() }.joinToString("\n\n"), item.postProcessingVocabulary)
        return RecognitionRunner(apiClient).run(parts, config, text).getOrElse { error ->
            AppLogger.error(TAG, "Post-processing failed, keeping the transcript", error)
            text
        } as String
    }

    // An item restored from the parked store carries no API key; the current one is used.
    private suspend fun withCurrentKey(config: TranscriptionConfig): TranscriptionConfig {
        if (config.apiKey.isNotBlank() && config.endpoint.isNotBlank()) return config
        val settings = prefs.loadVoiceSettings()
        return TranscriptionConfig(
            config.apiKey.ifBlank { settings.apiKey },
            config.endpoint.ifBlank { settings.endpoint },
            config.model.ifBlank { settings.model },
            config.language,
            config.prompt,
            config.vocabulary,
            config.recordingDurationMs,
        )
    }

    private fun deliver(item: QueueItem, text: String): Boolean {
        val target = listener ?: return false
        return try {
            target.deliver(text, item.addTrailingSpace, item.editorSessionToken, item.autoSendRequest)
        } catch (e: CancellationException) {
            throw e
        } catch (e: RuntimeException) {
            removeListener(target)
            AppLogger.error(TAG, "Listener delivery failed", e)
            false
        }
    }

    /** Keeps a text that could not be inserted in the pending-texts store. */
    suspend fun savePendingText(identity: WorkIdentity, text: String, addTrailingSpace: Boolean) {
        pendingTexts.saveDictation(identity.workId, text, addTrailingSpace, identity.createdAt)
    }

    /** Done with an item: a parked copy is removed once the item got through. */
    suspend fun finish(item: QueueItem, itemAnnounced: Boolean) {
        val parkedId = item.parkedId
        if (parkedId != null && itemAnnounced) {
            withContext(parkedStore.executor) { parkedStore.delete(parkedId) }
        }
        if (parkedId == null) item.audioFile.delete()
    }

    /** Parks a new item, or records another failed attempt of a parked one. */
    private suspend fun park(item: QueueItem, state: RequestState) {
        SessionPersister(item, this, state).run()
        refresh()
        if (state == RequestState.WAITING_NETWORK) wakeUp()
    }

    // Resending parked items

    /** Starts the resend loop unless it runs. */
    fun wakeUp() {
        if (job?.isActive == true) { wokenWhileRunning = true; return }
        job = scope.launch { resendLoop() }
    }

    private suspend fun resendLoop() {
        while (true) {
            // A return seen before this round's check is covered by it; a later one ends the wait below.
            networkBack.tryReceive()
            wokenWhileRunning = false
            if (networkMonitor.isOnline) drainQueue()
            val waiting = withContext(parkedStore.executor) { parkedStore.countPending() }
            if (waiting <= 0) {
                // A park since this round's count is counted again before the loop ends.
                if (wokenWhileRunning) continue
                resendDelayMs = INITIAL_RESEND_DELAY_MS
                return
            }
            withTimeoutOrNull(resendDelayMs) { networkBack.receive() }
            resendDelayMs = (resendDelayMs * 2).coerceAtMost(MAX_RESEND_DELAY_MS)
        }
    }

    /** Queues every parked item that waits for the network. */
    suspend fun drainQueue() {
        val entries = withContext(parkedStore.executor) { parkedStore.collectWaiting(null) }
        if (entries.isEmpty()) return
        val settings = prefs.loadVoiceSettings()
        for (entry in entries) {
            pending.add(entry.toQueueItem(settings.apiKey, settings.endpoint))
        }
        notifyQueueChanged()
        startProcessing()
    }

    /** The user asks to retry now: entries that need attention wait for the network again. */
    suspend fun manualResend() {
        withContext(parkedStore.executor) { parkedStore.resetAttention() }
        resendDelayMs = INITIAL_RESEND_DELAY_MS
        flush()
        job?.cancel()
        job = null
        wakeUp()
    }

    /** Waits until nothing is processed, at most [timeoutMs] when that is set. */
    suspend fun awaitIdle() {
        val wait: suspend () -> Unit = { while (isProcessing || pending.isNotEmpty()) delay(50) }
        if (timeoutMs > 0) withTimeoutOrNull(timeoutMs) { wait() } else wait()
    }

    /** Parks whatever is still queued, so it survives the process. */
    suspend fun drain() {
        val left = ArrayList(pending)
        pending.clear()
        for (item in left) park(item, RequestState.WAITING_NETWORK)
        notifyQueueChanged()
    }

    // The forms the continuation classes re-enter with.

    suspend fun process(item: Any?, other: Any?, force: Boolean) = process(item ?: other)

    suspend fun pump(item: QueueItem?, force: Boolean) {
        if (item != null) pending.add(item)
        if (force || !isProcessing) processItems()
    }

    suspend fun processItem(item: Any?, a: Any?, b: Any?, c: Any?) = process(item)
}
