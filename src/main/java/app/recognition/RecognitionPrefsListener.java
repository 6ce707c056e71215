/*
 * Ends the service's current listening session with ERROR_CLIENT when the recognition_enabled
 * preference turns false. Other keys, and a change to true, do nothing.
 */
package app.recognition;

import android.content.SharedPreferences;
import android.speech.SpeechRecognizer;

import app.listening.ListeningHolder;
import app.settings.AdvancedOptionsStore;

import com.lantarix.voicekeyboard.feature.recognition.DictationRecognitionService;

public final class RecognitionPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final DictationRecognitionService service;

    public RecognitionPrefsListener(DictationRecognitionService dictationRecognitionService) {
        this.service = dictationRecognitionService;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        DictationRecognitionService dictationRecognitionService = this.service;
        c3.f_2.k("this$0", dictationRecognitionService);
        if (c3.f_2.d(str, "recognition_enabled")) {
            AdvancedOptionsStore advancedOptionsStore = dictationRecognitionService.options;
            if (advancedOptionsStore != null) {
                // A missing value reads as false, so removing the key also ends the session.
                if (!advancedOptionsStore.prefs.getBoolean("recognition_enabled", false)) {
                    ListeningHolder listeningHolder = dictationRecognitionService.holder;
                    // With no holder there is no session to end, so the change is ignored.
                    if (listeningHolder != null) {
                        dictationRecognitionService.finishWith(listeningHolder, SpeechRecognizer.ERROR_CLIENT);
                        return;
                    }
                    return;
                }
                return;
            }
            // options must be set before a change arrives; if it is null, c3.f_2.L gets the name
            // and throw null raises an exception.
            c3.f_2.L("options");
            throw null;
        }
    }
}
