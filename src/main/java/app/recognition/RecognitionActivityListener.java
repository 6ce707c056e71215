/*
 * Feeds SpeechRecognizer callbacks into RecognitionActivity's screen for one session. Each acting
 * callback first passes its stored sessionId and recognizer to RecognitionActivity.isCurrent and
 * does nothing if that returns false, so callbacks from an earlier session cannot change the
 * screen. Ready for speech shows the recording state and end of speech shows transcribing. Results
 * return the recognised strings to the caller and finish the activity, while errors and empty
 * results go to showError.
 */
package app.recognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.recognition.RecognitionActivity;

import java.util.ArrayList;

public final class RecognitionActivityListener implements RecognitionListener {
    public final RecognitionActivity activity;
    public final long sessionId;
    public final SpeechRecognizer recognizer;

    public RecognitionActivityListener(RecognitionActivity recognitionActivity, long sessionId, SpeechRecognizer speechRecognizer) {
        this.activity = recognitionActivity;
        this.sessionId = sessionId;
        this.recognizer = speechRecognizer;
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] bArr) {
    }

    @Override
    public final void onEndOfSpeech() {
        long j = this.sessionId;
        SpeechRecognizer speechRecognizer = this.recognizer;
        RecognitionActivity recognitionActivity = this.activity;
        if (RecognitionActivity.isCurrent(recognitionActivity, j, speechRecognizer)) {
            // End of speech mirrors a stop click: recording clears, the button is disabled, and
            // progress shows while results are pending.
            recognitionActivity.recording = false;
            View view = recognitionActivity.button;
            if (view != null) {
                view.setEnabled(false);
                TextView textView = recognitionActivity.status;
                if (textView != null) {
                    textView.setText(R.string.status_transcribing);
                    View view2 = recognitionActivity.progress;
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                    } else {
                        // A null view makes c3.f_2.L report the field name, and throw null then
                        // ends the callback with an exception.
                        c3.f_2.L("progress");
                        throw null;
                    }
                } else {
                    c3.f_2.L("status");
                    throw null;
                }
            } else {
                c3.f_2.L("button");
                throw null;
            }
        }
    }

    @Override
    public final void onError(int error) {
        long j = this.sessionId;
        SpeechRecognizer speechRecognizer = this.recognizer;
        RecognitionActivity recognitionActivity = this.activity;
        if (RecognitionActivity.isCurrent(recognitionActivity, j, speechRecognizer)) {
            // recognition_failed is the fallback; an error code not named below, such as
            // ERROR_NETWORK, keeps it.
            int message = R.string.recognition_failed;
            // ERROR_AUDIO is handled outside the switch but gets the same message as
            // ERROR_RECOGNIZER_BUSY.
            if (error != SpeechRecognizer.ERROR_AUDIO) {
                switch (error) {
                    // A speech timeout and no match both mean no usable speech, so they share one
                    // message.
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        message = R.string.test_status_no_speech;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        message = R.string.error_mic_unavailable;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        message = R.string.error_mic_permission;
                        break;
                }
            } else {
                message = R.string.error_mic_unavailable;
            }
            recognitionActivity.showError(message);
        }
    }

    @Override
    public final void onEvent(int i, Bundle bundle) {
    }

    /**
     * Partial results are ignored; the activity acts only on the final list in onResults.
     */
    @Override
    public final void onPartialResults(Bundle bundle) {
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
        long j = this.sessionId;
        SpeechRecognizer speechRecognizer = this.recognizer;
        RecognitionActivity recognitionActivity = this.activity;
        if (RecognitionActivity.isCurrent(recognitionActivity, j, speechRecognizer)) {
            // Ready for speech re-enables the button that a stop click or end of speech disabled.
            // It labels the button as stop, shows the recording status and hides progress.
            recognitionActivity.recording = true;
            View view = recognitionActivity.button;
            if (view != null) {
                view.setEnabled(true);
                // The button is read again here as a TextView so its label can be set.
                TextView textView = recognitionActivity.button;
                if (textView != null) {
                    textView.setText(R.string.test_stop);
                    TextView textView2 = recognitionActivity.status;
                    if (textView2 != null) {
                        textView2.setText(R.string.status_recording);
                        View view2 = recognitionActivity.progress;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        } else {
                            c3.f_2.L("progress");
                            throw null;
                        }
                    } else {
                        c3.f_2.L("status");
                        throw null;
                    }
                } else {
                    c3.f_2.L("button");
                    throw null;
                }
            } else {
                c3.f_2.L("button");
                throw null;
            }
        }
    }

    @Override
    public final void onResults(Bundle bundle) {
        ArrayList<String> stringArrayList;
        long j = this.sessionId;
        SpeechRecognizer speechRecognizer = this.recognizer;
        RecognitionActivity recognitionActivity = this.activity;
        if (RecognitionActivity.isCurrent(recognitionActivity, j, speechRecognizer)) {
            if (bundle != null) {
                // results_recognition is the key SpeechRecognizer.RESULTS_RECOGNITION uses for the
                // candidate strings.
                stringArrayList = bundle.getStringArrayList("results_recognition");
            } else {
                stringArrayList = null;
            }
            // A null bundle, a missing list and an empty list all fall through to the no-speech
            // error, and the activity stays open.
            if (stringArrayList != null && !stringArrayList.isEmpty()) {
                recognitionActivity.releaseRecognizer();
                Intent intent = new Intent();
                // The whole candidate list goes back under RecognizerIntent's EXTRA_RESULTS key
                // with RESULT_OK, so the caller reads it from the returned Intent.
                intent.putStringArrayListExtra("android.speech.extra.RESULTS", stringArrayList);
                recognitionActivity.setResult(Activity.RESULT_OK, intent);
                recognitionActivity.finish();
                return;
            }
            recognitionActivity.showError(R.string.test_status_no_speech);
        }
    }

    @Override
    public final void onRmsChanged(float f) {
    }
}
