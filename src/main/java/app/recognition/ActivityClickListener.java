/*
 * Click handler for three RecognitionActivity controls, chosen by kind. Kind 0 toggles recording,
 * kind 1 releases the recognizer and closes the activity, and any other value opens
 * AdvancedSettingsActivity.
 */
package app.recognition;

import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.recognition.RecognitionActivity;
import com.lantarix.voicekeyboard.feature.setup.AdvancedSettingsActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final RecognitionActivity activity;

    public ActivityClickListener(RecognitionActivity recognitionActivity, int kind) {
        this.kind = kind;
        this.activity = recognitionActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        RecognitionActivity recognitionActivity = this.activity;
        switch (i) {
            case 0:
                c3.f_2.k("this$0", recognitionActivity);
                // While recording, a click stops capture: it disables the button, shows the
                // transcribing status and shows progress, then calls stopListening, so results
                // arrive through the recognizer's listener.
                if (recognitionActivity.recording) {
                    recognitionActivity.recording = false;
                    View view2 = recognitionActivity.button;
                    if (view2 != null) {
                        view2.setEnabled(false);
                        TextView textView = recognitionActivity.status;
                        if (textView != null) {
                            textView.setText(R.string.status_transcribing);
                            View view3 = recognitionActivity.progress;
                            if (view3 != null) {
                                view3.setVisibility(View.VISIBLE);
                                // With no recognizer, the screen still switches to transcribing,
                                // but nothing is told to stop.
                                SpeechRecognizer speechRecognizer = recognitionActivity.recognizer;
                                if (speechRecognizer != null) {
                                    speechRecognizer.stopListening();
                                }
                            } else {
                                // A null view field reaches c3.f_2.L with the field's name, then
                                // throw null, so the click ends in an exception and the later
                                // steps never run.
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
                } else if (!recognitionActivity.busy) {
                    recognitionActivity.startRecognition();
                    return;
                } else {
                    return;
                }
                return;
            case 1:
                c3.f_2.k("this$0", recognitionActivity);
                // Releases the recognizer first, then finishes without setting a result here.
                recognitionActivity.releaseRecognizer();
                recognitionActivity.finish();
                return;
            default:
                c3.f_2.k("this$0", recognitionActivity);
                recognitionActivity.startActivity(new Intent(recognitionActivity, AdvancedSettingsActivity.class));
                return;
        }
    }
}
