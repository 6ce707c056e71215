/*
 * Drives one speech capture through a CaptureState machine. start moves IDLE to RECORDING and
 * launches silence monitoring. stopRecording moves RECORDING to PROCESSING and launches
 * transcription of the captured file. cancel and finishWithError end in CANCELLED or FINISHED, and
 * both stop the jobs, release the recorder, reset the recognizer and delete the audio file. Events
 * reach the client only through runGuarded, which hands emitContext to a callback and cancels the
 * session if that callback throws.
 */
package app.recognition;

import java.io.File;

import app.dictation.CallbackFunction;
import app.dictation.RecognitionCompletion;
import app.transcription.TranscriptionConfig;
import app.transcription.TranscriptionService;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class RecognitionSession {
    public final AudioCapture capture;
    public final TranscriptionService speechClient;
    public final CoroutineScope scope;
    public final EmitContext emitContext;
    public final kotlin.jvm.functions.Function0 timeSource;
    public final RecognitionLimits limits;
    /**
     * Starts as IDLE; start, stopRecording, cancel and finishWithError each check it first, so
     * calls made out of order are ignored or turned into errors.
     */
    public CaptureState state;
    /**
     * Stored by start and read later by stopRecording to build the transcription request.
     */
    public TranscriptionConfig config;
    public SpeechTiming speechTiming;
    public Job recordJob;
    public Job processJob;
    /**
     * Set from the captured audio in stopRecording; deleted and cleared by cancel and
     * finishWithError.
     */
    public File audioFile;

    public RecognitionSession(AudioCapture audioCapture, TranscriptionService transcriptionService, CoroutineScope coroutineScope, EmitContext emitContext) {
        // Only the capture, client, scope and emit context come from the caller; the time source
        // and default RecognitionLimits are fixed here.
        ElapsedRealtimeRef elapsedRealtimeRef = ElapsedRealtimeRef.ELAPSED_REALTIME;
        RecognitionLimits recognitionLimits = new RecognitionLimits();
        c3.f_2.k("speechClient", transcriptionService);
        c3.f_2.k("scope", coroutineScope);
        this.capture = audioCapture;
        this.speechClient = transcriptionService;
        this.scope = coroutineScope;
        this.emitContext = emitContext;
        this.timeSource = elapsedRealtimeRef;
        this.limits = recognitionLimits;
        this.state = CaptureState.IDLE;
    }

    /**
     * Returns at once only when already CANCELLED, so it can still run after FINISHED. State is
     * set before the teardown, so a caller checking state afterwards sees CANCELLED; for example,
     * start will not launch monitoring.
     */
    public final void cancel() {
        if (this.state == CaptureState.CANCELLED) {
            return;
        }
        this.state = CaptureState.CANCELLED;
        Job recordJob = this.recordJob;
        if (recordJob != null) {
            recordJob.cancel(null);
        }
        Job processJob = this.processJob;
        if (processJob != null) {
            processJob.cancel(null);
        }
        // Any Throwable from releasing is caught and passed to androidx.emoji2.text.m_2.Q, so the
        // audio file below is still deleted.
        try {
            AudioCapture audioCapture = this.capture;
            audioCapture.recorder.release();
            audioCapture.recognizerHolder.value.reset();
        } catch (Throwable error) {
            androidx.emoji2.text.m_2.Q(error);
        }
        File file = this.audioFile;
        if (file != null) {
            file.delete();
        }
        this.audioFile = null;
    }

    /**
     * Returns true only if the callback returned normally; on an Exception it cancels the session
     * and returns false. Throwables that are not Exceptions are not caught.
     */
    public final boolean runGuarded(kotlin.jvm.functions.Function1 function1) {
        boolean succeeded;
        try {
            function1.invoke(this.emitContext);
            succeeded = true;
        } catch (Exception e) {
            cancel();
            succeeded = false;
        }
        return succeeded;
    }

    /**
     * Does nothing in a terminal state. Otherwise it tears down like cancel but marks FINISHED. It
     * then reports the error through ResultLambda mode 2, whose failure would let runGuarded move
     * the state on to CANCELLED.
     */
    public final void finishWithError(RecognitionError error) {
        CaptureState captureState = this.state;
        CaptureState cancelled = CaptureState.CANCELLED;
        if (captureState == cancelled || captureState == CaptureState.FINISHED) {
            return;
        }
        this.state = CaptureState.FINISHED;
        Job recordJob = this.recordJob;
        if (recordJob != null) {
            recordJob.cancel(null);
        }
        Job processJob = this.processJob;
        if (processJob != null) {
            processJob.cancel(null);
        }
        try {
            AudioCapture audioCapture = this.capture;
            audioCapture.recorder.release();
            audioCapture.recognizerHolder.value.reset();
        } catch (Throwable releaseError) {
            androidx.emoji2.text.m_2.Q(releaseError);
        }
        File file = this.audioFile;
        if (file != null) {
            file.delete();
        }
        this.audioFile = null;
        runGuarded(new ResultLambda(2, error));
    }

    public final void start(TranscriptionConfig config) {
        // Only an IDLE session can start; a second call is ignored.
        if (this.state != CaptureState.IDLE) {
            return;
        }
        this.config = config;
        // A blank API key cannot be used for transcription.
        if (q3.p_2.g0(config.apiKey)) {
            finishWithError(RecognitionError.CLIENT);
            return;
        }
        boolean started;
        // SecurityException is caught before Exception so missing permission maps to
        // INSUFFICIENT_PERMISSIONS; any other exception, or a false result, maps to AUDIO.
        try {
            started = this.capture.startRecording(new CallbackFunction(1, this));
        } catch (SecurityException e) {
            finishWithError(RecognitionError.INSUFFICIENT_PERMISSIONS);
            return;
        } catch (Exception e) {
            finishWithError(RecognitionError.AUDIO);
            return;
        }
        if (!started) {
            finishWithError(RecognitionError.AUDIO);
            return;
        }
        // Speech timing begins at the time source's reading taken after recording has started.
        long longValue = ((Number) this.timeSource.invoke()).longValue();
        RecognitionLimits recognitionLimits = this.limits;
        this.speechTiming = new SpeechTiming(recognitionLimits, longValue);
        CaptureState captureState = CaptureState.RECORDING;
        this.state = captureState;
        // Monitoring starts only if the ready event was delivered and state is still RECORDING. If
        // the emitter throws, cancel has already set CANCELLED, so no job is launched.
        if (runGuarded(RecognitionEvent.READY_FOR_SPEECH_EMITTER) && this.state == captureState) {
            this.recordJob = c3.f_2.A(this.scope, null, null, (s, c) -> MonitorSilenceKt.monitorSilence(this, (kotlin.coroutines.Continuation) c), 3);
        }
    }

    public final void stopRecording() {
        CaptureState captureState = this.state;
        // Stopping before start is reported as a CLIENT error; stopping in any state other than
        // RECORDING is ignored.
        if (captureState == CaptureState.IDLE) {
            finishWithError(RecognitionError.CLIENT);
        } else {
            if (captureState != CaptureState.RECORDING) {
                return;
            }
            CaptureState processing = CaptureState.PROCESSING;
            // PROCESSING is set before the record job is cancelled, so that job can no longer see
            // RECORDING.
            this.state = processing;
            Job recordJob = this.recordJob;
            if (recordJob != null) {
                recordJob.cancel(null);
            }
            this.recordJob = null;
            CapturedAudio capturedAudio;
            try {
                capturedAudio = this.capture.finishCapture();
            } catch (SecurityException e) {
                finishWithError(RecognitionError.INSUFFICIENT_PERMISSIONS);
                return;
            } catch (Exception e) {
                finishWithError(RecognitionError.AUDIO);
                return;
            }
            // Stored before the end-of-speech event so that a failing emitter, through cancel,
            // still deletes the file.
            this.audioFile = capturedAudio != null ? capturedAudio.file : null;
            if (runGuarded(RecognitionEvent.END_OF_SPEECH_EMITTER) && this.state == processing) {
                // Transcription needs at least 300 ms of audio in a non-empty regular file. For
                // example, 299 ms, null audio, or a missing or empty file all end with NO_MATCH.
                if (capturedAudio != null && capturedAudio.durationMs >= 300) {
                    File file = capturedAudio.file;
                    if (file.isFile() && file.length() != 0) {
                        TranscriptionConfig transcriptionConfig = this.config;
                        c3.f_2.h(transcriptionConfig);
                        long durationMs = capturedAudio.durationMs;
                        String apiKey = transcriptionConfig.apiKey;
                        c3.f_2.k("apiKey", apiKey);
                        String endpoint = transcriptionConfig.endpoint;
                        c3.f_2.k("endpoint", endpoint);
                        String model = transcriptionConfig.model;
                        c3.f_2.k("model", model);
                        String language = transcriptionConfig.language;
                        c3.f_2.k("language", language);
                        String prompt = transcriptionConfig.prompt;
                        c3.f_2.k("prompt", prompt);
                        String vocabulary = transcriptionConfig.vocabulary;
                        c3.f_2.k("vocabulary", vocabulary);
                        // A copy of the stored config, with the captured durationMs passed as its
                        // seventh argument.
                        TranscriptionConfig requestConfig = new TranscriptionConfig(apiKey, endpoint, model, language, prompt, vocabulary, durationMs);
                        // Launched LAZY so that processJob and the completion handler are in place
                        // before the job can run; start() comes only after both are set.
                        Job launch = c3.f_2.A(this.scope, null, CoroutineStart.LAZY, (s, c) -> ProcessRecordingKt.processRecording(this, capturedAudio, requestConfig, (kotlin.coroutines.Continuation) c), 1);
                        this.processJob = launch;
                        launch.invokeOnCompletion(new RecognitionCompletion(capturedAudio, 2, this));
                        launch.start();
                        return;
                    }
                }
                finishWithError(RecognitionError.NO_MATCH);
            }
        }
    }
}
