/*
 * Runs one dictation capture at a time and hands finished recordings to the processing queue.
 * beginCapture checks permission and the API key, claims the shared microphone gate, starts a PCM
 * recorder wired to an endpointer and listeners, reserves a CaptureSession in the queue and takes
 * audio focus. endCapture stops the recorder and gives up focus. If the reservation is still
 * there, it launches an enqueue job chained behind the previous one, so captures reach
 * enqueueCapture in the order they stopped. handleEvent maps toggle and cancel events onto the
 * Idle, Capturing and Error states, and loadPreferences fills the settings cache that every step
 * reads.
 */
package app.dictation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.activity.RecorderAbort
import androidx.core.content.ContextCompat
import androidx.emoji2.text.m_2
import app.preferences.TaskRunner
import app.audio.AudioFocusAction
import app.audio.AudioRecorder
import app.audio.CaptureResult
import app.audio.Gate
import app.audio.RecordingSoundPlayer
import app.audio.SoundActionLambda
import app.audio.GateHandle
import app.dictation2.DictationCheck
import app.di.AppModule
import app.flow.AudioFocusHelper
import app.flow.SerialLauncher
import app.functions.r_2
import app.logging.AppLogger
import app.recording.RecorderFactory
import app.settings.ModelConfig
import app.settings.PrefsRepository
import app.settings.Settings
import app.settings.TextPair
import app.settings.ToggleStates
import app.support.CompletionRelay
import app.transcription.TranscriptionConfig
import app.locale.PromptDefaults
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.audio.SpeechProbabilityEndpointer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Capture lifecycle: recording, endpointing and hand-off of finished captures
 * to the processing queue.
 */
class CaptureOrchestrator(
    @JvmField val context: Context,
    internal val preferenceStore: PrefsRepository,
    internal val processingQueue: ProcessingQueue,
    @JvmField val recorder: AudioRecorder,
    @JvmField val onStartRequest: r_2,
    private val onStateChanged: (CaptureState) -> Unit,
    private val onAmplitude: (Int) -> Unit,
    internal val onQueueCount: (Int) -> Unit,
    internal val onProcessingPhase: (StreamPhase?) -> Unit,
    internal val onFailedCount: (Int) -> Unit,
    internal val onCaptureStopped: () -> Unit,
    private val onPermissionDenied: () -> Unit,
    internal val canStartCapture: () -> Boolean,
    private val onBlocked: () -> Unit,
    internal val onNoApiKey: () -> Unit,
    internal val onCancellableChanged: (Boolean) -> Unit,
    private val timeSource: () -> Long,
    private val gateFactory: (Boolean) -> TimerRearmer,
    private val onReset: () -> Unit,
    focusCallback: () -> Unit
) {
    /**
     * Shared across all instances: one chain of language saves, and one serial launcher that
     * orders enqueue jobs.
     */
    companion object {
        /**
         * The latest language save; switchLanguage chains each new save after it, and
         * loadPreferences joins it before reading so a reload sees the saved language.
         */
        @JvmField
        var settingsSaveJob: Job? = null

        /**
         * Runs on the main dispatcher with a SupervisorJob, so a failing save or enqueue job does
         * not cancel its siblings.
         */
        @JvmField
        val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

        /**
         * Its tail is the completion signal of the most recently launched enqueue job; endCapture
         * makes each new job join that tail first.
         */
        @JvmField
        val scopeHolder = SerialLauncher(defaultScope)
    }

    private val workScope: CoroutineScope = MainScope()
    /**
     * beginCapture sets its active, duck and pause flags only when focus is not already active,
     * and endCapture and release abandon it.
     */
    @JvmField val audioFocus: AudioFocusHelper = AppModule.audioFocusManager.value.let { manager ->
        AudioFocusHelper(AudioFocusAction(manager, 0), AudioFocusAction(manager, 1), focusCallback)
    }

    // State

    var state: CaptureState = IdleState.INSTANCE
        /**
         * Changes only through setState, so cue sounds and onStateChanged follow every transition.
         */
        private set

    /**
     * Created in beginCapture, cleared when a capture ends or fails to start, and updated in place
     * by loadPreferences while a capture runs.
     */
    @JvmField var endpointer: SpeechProbabilityEndpointer? = null
    /**
     * The reservation token of the capture in progress; endCapture takes and clears it and returns
     * early when it is null, so a second endCapture does nothing more than clear the endpointer.
     */
    @JvmField var currentSession: CaptureSession? = null
    /**
     * Mirrors silenceAutoStop from the last loaded settings; it decides both whether the
     * endpointer stops on silence and whether auto-send may be armed.
     */
    @JvmField var endpointerEnabled: Boolean = false
    /**
     * Built by gateFactory at capture start with the auto-send condition; endCapture forwards it
     * only for silence stops that still meet that condition, and otherwise sets it inactive.
     */
    @JvmField var endpointGate: TimerRearmer? = null

    // Cached prefs
    private var prefs: Settings? = null
    /**
     * Set after the first successful loadPreferences and never reset.
     */
    private var prefsLoaded: Boolean = false
    internal val currentSettings: Settings? get() = prefs
    internal val settingsLoaded: Boolean get() = prefsLoaded
    private var prefsRevision: Long = 0L
    /**
     * Number of loadPreferences calls in flight; while it is non-zero the API key check is
     * skipped, auto-send, ducking and pausing are not armed, and endCapture leaves settings to
     * awaitSettingsSnapshot.
     */
    private var busyCount: Int = 0
    private var postProcessingConfig: ModelConfig? = null
    private var dictationPrompt: String = ""
    /**
     * All modes are off until loadPreferences replaces this.
     */
    private var modes: ToggleStates = ToggleStates(false, false, false, false, false, false)
    private var textContext: TextPair = TextPair("", "")
    /**
     * Both set in beginCapture, taken and cleared by endCapture, and passed into the queue item;
     * firstSampleTime is the rolling context's generation only when that context has last text.
     */
    @JvmField var captureStartTime: Long? = null
    @JvmField var firstSampleTime: Long? = null
    /**
     * Installed on the processing queue in init and removed in release.
     */
    private val queueListener = QueueListener(this)
    internal val tracker = CaptureTracker(processingQueue)
    /**
     * setState plays this player's cue 0 when a capture starts and cue 1 when it stops.
     */
    private val sounds = AppModule.soundPlayer.a() as RecordingSoundPlayer

    /**
     * Pushes the queue's current count, failed count, phase and cancellable flag to the callbacks
     * so listeners start in sync. If a callback throws a RuntimeException, the listener is
     * detached and the remaining pushes are skipped. Cancellation is always rethrown.
     */
    init {
        processingQueue.listener = queueListener

        // The identity check skips this push once an earlier failure has removed the listener, or
        // when the queue holds a different listener.
        if (processingQueue.listener === queueListener) {
            @Suppress("TooGenericExceptionCaught")
            try {
                onQueueCount(processingQueue.queueCount())
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                processingQueue.removeListener(queueListener)
                AppLogger.error("ProcessingQueue", "Listener initial queue count failed", e)
            }
        }

        if (processingQueue.listener === queueListener) {
            @Suppress("TooGenericExceptionCaught")
            try {
                onFailedCount(processingQueue.failedCount)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                processingQueue.removeListener(queueListener)
                AppLogger.error("ProcessingQueue", "Listener initial failed count failed", e)
            }
        }

        // The phase is pushed only when the queue has one.
        val initialPhase = processingQueue.phase
        if (initialPhase != null && processingQueue.listener === queueListener) {
            @Suppress("TooGenericExceptionCaught")
            try {
                onProcessingPhase(initialPhase)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                processingQueue.removeListener(queueListener)
                AppLogger.error("ProcessingQueue", "Listener initial processing phase failed", e)
            }
        }
        if (processingQueue.listener === queueListener) {
            @Suppress("TooGenericExceptionCaught")
            try {
                // Work counts as cancellable when the queue reports a current session.
                onCancellableChanged(processingQueue.currentSession() != null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                processingQueue.removeListener(queueListener)
                AppLogger.error("ProcessingQueue", "Listener initial cancellable work failed", e)
            }
        }
    }

    // Capture lifecycle

    fun beginCapture(fromService: Boolean) {
        // Refuses a second start while a recorder exists or a capture is already running.
        if (recorder.mediaRecorder != null
            || recorder.pcmRecorder != null
            || state is CapturingState
        ) return
        // The denial callback fires only for requests from the service; other callers see just the
        // error state.
        if (!hasRecordPermission()) {
            setState(ErrorState(R.string.error_mic_permission))
            if (fromService) onPermissionDenied()
            return
        }
        // Prefs that are not yet loaded make this comparison false (null == true), so a capture
        // may start before settings exist.
        if (busyCount == 0 && prefs?.apiKey?.isBlank() == true) {
            AppLogger.log("Orchestrator", "beginCapture: no API key")
            setState(ErrorState(R.string.error_api_key_missing))
            if (fromService) onNoApiKey()
            return
        }

        AppLogger.log("Orchestrator", "beginCapture")

        // The pause falls back to 1200 ms when settings are not loaded.
        val endpointer = SpeechProbabilityEndpointer(
            prefs?.silenceAutoStopPauseMs?.toLong() ?: 1200L,
            SystemClock.elapsedRealtime(),
            endpointerEnabled
        )
        this.endpointer = endpointer
        // These holders are shared by reference between the frame processor and the speech-start
        // listener built below.
        val sessionHolder = Ref.ObjectRef<Any?>()
        val nextDiagnosticAt = Ref.LongRef()
        val mainHandler = Handler(Looper.getMainLooper())
        val dataListener = SpeechFrameProcessor(sessionHolder, this, mainHandler, endpointer, nextDiagnosticAt)
        val speechStartListener = TaskRunner(4, sessionHolder)
        val silenceListener = DictationCheck(this, 6, endpointer)
        val amplitudeListener = onAmplitude
        // The file name joins an incrementing counter with a random UUID, so each call gets a
        // distinct cache file.
        if (recorder.pcmRecorder == null) {
            var started = false
            if (recorder.mediaRecorder == null) {
                val file = File(
                    recorder.context.cacheDir,
                    "recording_" + AudioRecorder.fileCounter.getAndIncrement() + "_" + UUID.randomUUID() + ".wav"
                )
                val gate = Gate.shared
                // Only one recorder may hold the microphone gate at a time
                val handle: GateHandle? = synchronized(gate) {
                    if (gate.holder != null) {
                        null
                    } else {
                        GateHandle(gate).also { gate.holder = it }
                    }
                }
                if (handle != null) {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        recorder.pcmRecorder = RecorderFactory.create(
                            recorder.context,
                            file,
                            handle,
                            amplitudeListener,
                            dataListener,
                            speechStartListener,
                            silenceListener
                        )
                        recorder.outputFile = file
                        recorder.durationMs = 0L
                        started = true
                    } catch (e: Exception) {
                        AppLogger.error("Capture", "PCM microphone unavailable", e)
                        handle.close()
                        file.delete()
                    }
                }
            }
            // A failed start clears the endpointer and shows an error before any reservation or
            // focus change happens.
            if (!started) {
                this.endpointer = null
                setState(ErrorState(R.string.error_mic_unavailable))
                return
            }
        }
        // Auto-send is armed only when no load is in flight, the auto-send setting is on, silence
        // stop is enabled and terminal mode is off.
        endpointGate = gateFactory(
            busyCount == 0 &&
                prefs?.autoSendAfterSilence == true &&
                endpointerEnabled &&
                !modes.terminalActive
        )
        // The holder is filled after the token exists, so cancelAction can be built before the
        // token.
        val reservationHolder = Ref.ObjectRef<CaptureSession>()
        val cancelAction = DictationCheck(this, 5, reservationHolder)
        val queue = processingQueue
        // A new capture disarms auto-send on items that are already queued
        queue.activeItem?.autoSendRequest?.active = false
        for (item in queue.pending) {
            item.autoSendRequest?.active = false
        }
        // The sequence number comes from the queue's shared atomic counter, which orders sessions
        // across captures.
        val token = CaptureSession(
            UUID.randomUUID().toString(),
            ProcessingQueue.sequence.updateAndGet(NextSequenceOperator())
        )
        // Registering an unfinished reservation makes the capture cancellable before any audio is
        // queued, and the notification tells listeners so.
        queue.reservations[token.id] = ReservationEntry(token, cancelAction, false)
        queue.notifyCancellableChanged()
        reservationHolder.element = token
        currentSession = token
        val rollingContext = queue.rolling
        rollingContext.reset()
        firstSampleTime = if (rollingContext.lastText != null) {
            rollingContext.generation
        } else {
            null
        }
        captureStartTime = timeSource()
        // Ducking and pausing apply only with no load in flight, and only when focus is not
        // already held, so a second start does not duck again. runCatching stops a failing action
        // from aborting the start.
        val duckForStt = busyCount == 0 && prefs?.duckAudio == true
        val waitForStt = busyCount == 0 && prefs?.pauseMedia == true
        val focus = audioFocus
        if (!focus.active) {
            focus.active = true
            focus.duckAudio = duckForStt
            focus.pauseMedia = waitForStt
            val duckAction = focus.duckAction
            if (duckForStt) {
                runCatching { duckAction() }
            }
            if (waitForStt) {
                runCatching { focus.pauseAction() }
            }
        }
        // The state is set last, so the start cue plays only after everything above succeeded.
        setState(CapturingState())
    }

    /**
     * Has no effect unless a capture is running.
     */
    fun stopManually() {
        if (state is CapturingState) endCapture(StopReason.MANUAL)
    }

    fun setState(newState: CaptureState) {
        // A capture starting or ending plays its cue, when the recording sounds setting is on.
        if ((newState is CapturingState) != (state is CapturingState) && prefs?.recordingSounds == true) {
            SoundActionLambda(sounds, if (newState is CapturingState) 0 else 1).invoke()
        }
        state = newState
        onStateChanged(newState)
    }

    /**
     * CancelCapture acts in any state and targets the queue's current session, which is not
     * necessarily the capture in progress.
     */
    fun handleEvent(event: m_2) {
        when (event) {
            is CancelCapture -> {
                val queue = processingQueue
                val token = queue.currentSession()
                if (token != null) {
                    val sessionId = token.id
                    // The session is marked cancelled first, so endCapture and enqueueCapture drop
                    // it if they run afterwards.
                    queue.cancelled.add(sessionId)
                    queue.startTimes.remove(sessionId)
                    val entry = queue.reservations.remove(sessionId)
                    val pending = queue.pending
                    val removed = ArrayList<QueueItem>()
                    // Matching items are collected first and removed afterwards, so pending is not
                    // changed while it is being iterated.
                    for (item in pending) {
                        if (item.workId == sessionId) {
                            removed.add(item)
                        }
                    }
                    for (item in removed) {
                        pending.remove(item)
                    }
                    if (queue.activeItem?.workId == sessionId) {
                        // If the running item belongs to this session, its job is cancelled.
                        queue.activeJob?.cancel(null)
                    }
                    if (entry != null) {
                        @Suppress("TooGenericExceptionCaught")
                        try {
                            // onCancel is the action registered when the capture started or
                            // stopped; a failure there is logged so the cleanup below still runs.
                            entry.onCancel?.invoke()
                        } catch (e: Exception) {
                            AppLogger.error("ProcessingQueue", "Capture cancellation failed", e)
                        }
                    }
                    queue.scope.launch { queue.discardCancelled(token, removed) }
                    queue.notifyQueueChanged()
                    // Cancelling also clears an error state.
                    if (state is ErrorState) {
                        setState(IdleState.INSTANCE)
                    }
                }
            }

            else -> {
                // Other events depend on the state. In Idle only a toggle starts, and only if
                // canStartCapture allows. In Capturing a toggle stops as a manual stop. In Error
                // any event clears the error, and a toggle then tries to start.
                when (state) {
                    is IdleState -> {
                        when (event) {
                            is ToggleCapture -> {
                                if (!canStartCapture()) {
                                    onBlocked()
                                    return
                                }
                            }

                            CancelCapture -> return

                            else -> return
                        }
                        beginCapture(true)
                    }

                    is CapturingState -> {
                        when (event) {
                            is ToggleCapture -> endCapture(StopReason.MANUAL)

                            CancelCapture -> {}

                            else -> {}
                        }
                    }

                    is ErrorState -> {
                        setState(IdleState.INSTANCE)
                        if (event !is ToggleCapture) return
                        if (!canStartCapture()) {
                            onBlocked()
                            return
                        }
                        beginCapture(true)
                    }

                    else -> return
                }
            }
        }
    }

    fun endCapture(reason: StopReason) {
        // Cleared before the early return, so the endpointer is dropped even when no session
        // exists.
        endpointer = null
        val token = currentSession ?: return
        currentSession = null
        val speechStart = firstSampleTime
        firstSampleTime = null
        val captureStart = captureStartTime
        captureStartTime = null
        // The gate survives only for a silence stop when the start-time condition still holds; for
        // example, a load begun mid-capture makes busyCount 1 and drops it.
        val autoSendGate = endpointGate.takeIf {
            reason == StopReason.SILENCE &&
                endpointerEnabled &&
                busyCount == 0 &&
                prefs?.autoSendAfterSilence == true &&
                !modes.terminalActive
        }
        if (autoSendGate == null) {
            endpointGate?.active = false
        }
        endpointGate = null

        val pcmRecorder = recorder.pcmRecorder
        val captureResult: CaptureResult
        // Without a PCM recorder the result wraps the file from stopRecording as an already
        // completed value. With one, the recorder fields are cleared first so a new capture can
        // start, and the elapsed time is clamped at zero.
        if (pcmRecorder == null) {
            val file = recorder.stopRecording()
            val durationMs = recorder.durationMs
            captureResult = CaptureResult(durationMs, CompletableDeferred(file), TaskRunner(2, file))
        } else {
            recorder.pcmRecorder = null
            recorder.outputFile = null
            pcmRecorder.stopRequested.set(true)
            pcmRecorder.meter.close()
            pcmRecorder.stopRecord()
            val elapsed = SystemClock.elapsedRealtime() - pcmRecorder.startTimeMs
            captureResult = CaptureResult(
                if (elapsed < 0L) 0L else elapsed,
                pcmRecorder.resultState,
                RecorderAbort(4, pcmRecorder)
            )
            recorder.durationMs = captureResult.durationMs
        }
        // Focus is abandoned whether or not the capture is queued.
        audioFocus.abandon()
        // The cached settings are used only when no load is in flight and prefs exist; otherwise
        // the job loads them through awaitSettingsSnapshot.
        val snapshot = if (busyCount != 0) {
            null
        } else {
            prefs?.let { settings ->
                EnqueueSnapshot(
                    settings,
                    postProcessingConfig,
                    modes,
                    dictationPrompt,
                    textContext
                )
            }
        }
        val jobHolder = Ref.ObjectRef<Job>()
        // cancelAction reaches the enqueue job through jobHolder, which is filled just after
        // launch.
        val cancelAction = DictationCheck(captureResult, 7, jobHolder)
        val queue = processingQueue
        val reservations = queue.reservations
        val sessionId = token.id
        // The capture is queued only if its reservation still exists and has not been cancelled.
        // The `true` flag marks the reservation as finished, and cancelAction lets a later cancel
        // reach the enqueue job through jobHolder.
        if (reservations.containsKey(sessionId) && !queue.cancelled.contains(sessionId)) {
            reservations[sessionId] = ReservationEntry(token, cancelAction, true)
            queue.notifyQueueChanged()
            setState(IdleState.INSTANCE)
            // Finished captures are enqueued one after another, in the order they stopped
            val launcher = scopeHolder
            val previous = launcher.tail
            val done = CompletableDeferred<Unit>()
            // Lazy start lets the tail be replaced, the completion handler installed and jobHolder
            // filled before the job body runs.
            val job = launcher.scope.launch(start = CoroutineStart.LAZY) {
                previous.join()
                // A capture too short to keep ends here: its reservation goes, nothing is queued.
                val file = captureResult.result.await() as File? ?: run {
                    queue.reservations.remove(sessionId)
                    queue.notifyCancellableChanged()
                    return@launch
                }
                enqueueCapture(
                    file,
                    captureResult.durationMs,
                    snapshot ?: awaitSettingsSnapshot(),
                    speechStart,
                    captureStart,
                    token,
                    autoSendGate
                )
            }
            // The next capture will join done; the completion handler receives previous, done and
            // the launcher.
            launcher.tail = done
            job.invokeOnCompletion(CompletionRelay(previous, done, launcher, 1))
            jobHolder.element = job
            job.start()
            return
        }
        // When the reservation is gone or cancelled, the capture's callback runs instead of
        // queueing, and the state returns to Idle.
        captureResult.callback()
        setState(IdleState.INSTANCE)
    }

    /**
     * Resets callbacks, releases the open session from the queue, then stops the recorder and its
     * scope, drops focus, detaches the listener and cancels the work scope.
     */
    fun release() {
        onReset()
        endpointer = null
        currentSession?.let(processingQueue::release)
        currentSession = null
        firstSampleTime = null
        captureStartTime = null
        recorder.release()
        recorder.scope.cancel()
        audioFocus.abandon()
        processingQueue.removeListener(queueListener)
        workScope.cancel()
    }

    /**
     * Returns the language in effect. Unloaded prefs return code unchanged with no save. A blank
     * code or the current language returns resolvedLanguage. For example, resolved "en" and code
     * "de" updates the cache and chains a save of "de".
     */
    fun switchLanguage(code: String): String {
        val s = prefs ?: return code
        if (!code.isBlank() && code != s.resolvedLanguage) {
            prefs = s.copy(activeLanguage = code)
            AppLogger.log("Orchestrator", "Dictation language switched to $code")
            // The save is the shared settings save, so a reload waits for it, and release() leaves it running.
            val previous = settingsSaveJob
            settingsSaveJob = defaultScope.launch(Dispatchers.IO) { previous?.join(); preferenceStore.saveLanguage(code) }
            return code
        }
        return s.resolvedLanguage
    }

    /**
     * Gives why auto-send is not armed, or null when it is. The checks run in this order: settings
     * loading, option off, timer off, terminal mode, capturing.
     */
    val status: String?
        get() {
            if (busyCount != 0) return "settings_loading"
            val s = prefs
            return if (s != null && s.autoSendAfterSilence) {
                if (!endpointerEnabled) {
                    "timer_off"
                } else if (modes.terminalActive) {
                    "terminal_mode"
                } else if (state !is IdleState) {
                    "capturing"
                } else {
                    null
                }
            } else {
                "option_off"
            }
        }

    fun hasRecordPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    internal fun enqueueCapture(
        file: File,
        durationMs: Long,
        snapshot: EnqueueSnapshot,
        firstSampleTime: Long?,
        captureStartTime: Long?,
        session: CaptureSession,
        gate: TimerRearmer?
    ) {
        val settings = snapshot.prefs
        // A missing key shows an error only when no capture is running, so a new capture is not
        // interrupted; the item is still built and queued.
        if (settings.apiKey.isBlank() && state !is CapturingState) {
            setState(ErrorState(R.string.error_api_key_missing))
        }
        val language = settings.resolvedLanguage
        // The language default prompt and the vocabulary are combined by m_2.k.
        val prompt = m_2.k(PromptDefaults.forLanguage(language, settings.prompt), snapshot.vocabulary)
        val config = TranscriptionConfig(
            settings.apiKey,
            settings.endpoint,
            settings.model,
            language,
            prompt,
            snapshot.vocabulary,
            durationMs
        )
        val modelConfig = snapshot.postProcessing
        // With post-processing disabled or absent, every toggle flag is false and no model config
        // is passed.
        val postProcess = modelConfig != null && modelConfig.enabled
        val toggles = snapshot.toggles
        val item = QueueItem(
            file,
            config,
            settings.addTrailingSpace,
            settings.singleWordStripPunct,
            snapshot.vocabulary,
            if (postProcess) modelConfig else null,
            postProcess && toggles.fixActive,
            postProcess && toggles.shortenActive,
            postProcess && toggles.emojiActive,
            postProcess && toggles.rhymeActive,
            postProcess && toggles.translateActive,
            postProcess && toggles.terminalActive,
            null,
            firstSampleTime,
            captureStartTime,
            gate,
            session.id,
            session.sequence,
            snapshot.dictionary.postprocessingVocabulary,
            snapshot.dictionary.postprocessingTextReplacements
        )
        val queue = processingQueue
        val sessionId = item.workId
        // The reservation is removed either way; a cancelled session deletes its audio file
        // instead of being queued.
        queue.reservations.remove(sessionId)
        if (queue.cancelled.contains(sessionId)) {
            item.audioFile.delete()
            queue.notifyCancellableChanged()
        } else {
            val startTime = captureStartTime
            if (startTime != null) {
                queue.startTimes[sessionId] = startTime
            }
            queue.pending.add(item)
            AppLogger.log("ProcessingQueue", "Enqueued item, pending=" + queue.queueCount())
            queue.notifyQueueChanged()
            // Processing starts only if the queue is idle; otherwise the running loop picks up the
            // new item.
            if (!queue.isProcessing) {
                queue.startProcessing()
            }
        }
    }

    /**
     * Retries until all five loads succeed, checking for cancellation each round and rethrowing
     * it. The delays run 250, 500, 1000, 2000, 4000, then 5000 ms on every later try.
     */
    suspend fun awaitSettingsSnapshot(): EnqueueSnapshot {
        var backoffMs = 250L
        while (true) {
            coroutineContext.ensureActive()
            @Suppress("TooGenericExceptionCaught")
            try {
                val settings = preferenceStore.loadVoiceSettings()
                val modelConfig = preferenceStore.loadPostprocessing()
                val toggles = preferenceStore.loadFeatureFlags()
                val dictation = preferenceStore.loadVocabulary()
                val textPair = preferenceStore.loadPostprocessingTexts()
                return EnqueueSnapshot(
                    settings,
                    modelConfig,
                    toggles,
                    dictation,
                    textPair
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.error("Orchestrator", "Capture waiting for saved settings", e)
            }
            // Retry with a doubling delay, capped at five seconds
            delay(backoffMs)
            backoffMs = (backoffMs * 2).coerceAtMost(5000L)
        }
    }

    suspend fun loadPreferences() {
        // The counter goes up before the try and down in finally, so a failed load still ends the
        // busy period.
        busyCount++
        try {
            val revision = prefsRevision
            // Waiting for the pending language save ensures the loaded settings include it.
            settingsSaveJob?.join()
            var loaded = preferenceStore.loadVoiceSettings()
            // If prefsRevision changed during the load, the loaded copy takes
            // silenceAutoStopEnabled from the current endpointerEnabled.
            if (revision != prefsRevision) {
                loaded = loaded.copy(silenceAutoStopEnabled = endpointerEnabled)
            }
            prefs = loaded
            prefsLoaded = true
            endpointerEnabled = loaded.silenceAutoStop
            // When auto-send cannot apply, any armed gate is disarmed and onReset is called.
            if (!endpointerEnabled || prefs?.autoSendAfterSilence != true) {
                endpointGate?.active = false
                onReset()
            }
            val now = SystemClock.elapsedRealtime()
            // A running capture's endpointer picks up the new pause and enabled flag at once.
            endpointer?.setPauseMs(prefs!!.silenceAutoStopPauseMs.toLong(), now)
            endpointer?.setEnabled(endpointerEnabled, now)
            postProcessingConfig = preferenceStore.loadPostprocessing()
            modes = preferenceStore.loadFeatureFlags()
            dictationPrompt = preferenceStore.loadVocabulary()
            textContext = preferenceStore.loadPostprocessingTexts()
        } finally {
            busyCount--
        }
        // Only whether the key is set is logged, never its value.
        val keyState = if (prefs?.apiKey.isNullOrBlank()) "EMPTY" else "SET"
        AppLogger.log("Orchestrator", "Preferences loaded, apiKey=" + keyState + ", pp=" + postProcessingConfig?.enabled)
    }

}
