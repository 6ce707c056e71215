/*
 * Connects the recorder to the shared listening state for DictationRecognitionService.
 * startRecording needs the microphone permission and starts the recorder. On the first successful
 * start, it copies stopOnSilence into the ListeningState and may run its silence watcher.
 * finishCapture takes the recorded file and resets that state, so the next start initialises it
 * again.
 */
package app.recognition;

import app.audio.AudioRecorder;
import app.dictation.CallbackFunction;
import app.listening.ListeningHolder;
import app.listening.ListeningState;
import app.settings.Settings;

import com.lantarix.voicekeyboard.feature.recognition.DictationRecognitionService;

import java.io.File;

public final class AudioCapture {
    public final AudioRecorder recorder;
    public final ListeningHolder recognizerHolder;
    public final Settings options;
    public final DictationRecognitionService service;

    public AudioCapture(DictationRecognitionService dictationRecognitionService, AudioRecorder audioRecorder, ListeningHolder listeningHolder, Settings settings) {
        this.service = dictationRecognitionService;
        this.recorder = audioRecorder;
        this.recognizerHolder = listeningHolder;
        this.options = settings;
    }

    public final CapturedAudio finishCapture() {
        AudioRecorder audioRecorder = this.recorder;
        File takeFile = audioRecorder.takeFile();
        // The reset runs even when no file was taken, so a capture with no file still clears the
        // session state.
        this.recognizerHolder.value.reset();
        if (takeFile == null) {
            return null;
        }
        // A null from takeFile yields null; otherwise the file is paired with the recorder's
        // durationMs.
        return new CapturedAudio(takeFile, audioRecorder.durationMs);
    }

    public final boolean startRecording(CallbackFunction callbackFunction) {
        DictationRecognitionService dictationRecognitionService = this.service;
        c3.f_2.k("context", dictationRecognitionService);
        // Only a result of 0 for RECORD_AUDIO lets recording start. Anything else throws
        // SecurityException, which RecognitionError maps to INSUFFICIENT_PERMISSIONS.
        if (androidx.emoji2.text.m_2.x(dictationRecognitionService, "android.permission.RECORD_AUDIO") == 0) {
            boolean start = this.recorder.start(callbackFunction);
            // If the recorder does not start, the listening state is left untouched and false is
            // returned.
            if (start) {
                ListeningState listeningState = this.recognizerHolder.value;
                boolean stopOnSilence = this.options.stopOnSilence;
                // Only the first start of a session initialises the listening state.
                if (!listeningState.started) {
                    listeningState.started = true;
                    listeningState.stopOnSilence = stopOnSilence;
                    listeningState.stopRequested = false;
                    kotlin.jvm.functions.Function0 silenceWatcher = listeningState.silenceWatcher;
                    if (stopOnSilence) {
                        // A Throwable from the watcher is caught here and handed to m_2.Q.
                        try {
                            silenceWatcher.invoke();
                        } catch (Throwable th) {
                            androidx.emoji2.text.m_2.Q(th);
                        }
                    }
                }
            }
            return start;
        }
        throw new SecurityException();
    }
}
