/*
 * Wraps one of several bound callbacks in a single Function1, with kind choosing which one invoke
 * runs. The constructor hands the superclass the owner class, member name and JVM signature picked
 * by the static helpers for the same kind, so the receiver's type has to fit the kind. invoke
 * casts the receiver to that type and returns Unit, except for kind 0, which returns whatever
 * loadPostprocessing returns.
 */
package app.dictation;

import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

import java.util.ArrayList;
import java.util.List;

import app.settings.PrefsRepository;
import app.recognition.CaptureState;
import app.recognition.SpeechTiming;
import app.recognition.RecognitionEvent;
import app.recognition.RecognitionSession;
import app.recognition.RmsLambda;
import app.vocabulary.ReplacementEntry;
import app.vocabulary.SaveRulesContinuationKt;
import app.vocabulary.VocabularyEntry;
import app.vocabulary.WordEntry;
import vocabulary.VocabularyCallbacks;

public final class CallbackFunction extends j3.h_2 implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public CallbackFunction(int i, Object obj) {
        super(1, obj, ownerOf(i), nameOf(i), signatureOf(i));
        this.kind = i;
    }

    // 1: amplitude callback, 2: vocabulary entry removal, 3: throwable handler, otherwise: post-processing load.
    private static Class ownerOf(int i) {
        if (i == 1) {
            return RecognitionSession.class;
        }
        if (i == 2) {
            return VocabularyActivity.class;
        }
        if (i == 3) {
            return s3.x0_2.class;
        }
        return PrefsRepository.class;
    }

    private static String nameOf(int i) {
        if (i == 1) {
            return "onAmplitude";
        }
        if (i == 2) {
            return "removeEntry";
        }
        if (i == 3) {
            return "invoke";
        }
        return "loadPostProcessing";
    }

    private static String signatureOf(int i) {
        if (i == 1) {
            return "onAmplitude(I)V";
        }
        if (i == 2) {
            return "removeEntry(Lcom/lantarix/voicekeyboard/feature/vocabulary/VocabularyActivity$Entry;)V";
        }
        if (i == 3) {
            return "invoke(Ljava/lang/Throwable;)V";
        }
        return "loadPostProcessing(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = w2.h_2.a;
        switch (this.kind) {
            case 0:
                return ((PrefsRepository) this.e).loadPostprocessing((a3.e_2) obj);
            case 1:
                int iIntValue = ((Number) obj).intValue();
                RecognitionSession recordingController = (RecognitionSession) this.e;
                // Amplitude readings are ignored unless the session is RECORDING.
                if (recordingController.state == CaptureState.RECORDING) {
                    int iP = c3.f_2.p(iIntValue, 0, Short.MAX_VALUE);
                    SpeechTiming speechGate = recordingController.speechTiming;
                    if (speechGate != null) {
                        long jLongValue = ((Number) recordingController.timeSource.invoke()).longValue();
                        // A level at or above the speech threshold refreshes lastSpeechAt from the
                        // time source; the first such level also sets speechDetected and emits the
                        // beginning-of-speech event, and if runGuarded reports false the RMS
                        // update is skipped.
                        if (iP >= speechGate.limits.speechAmplitude) {
                            speechGate.lastSpeechAt = jLongValue;
                            if (!speechGate.speechDetected) {
                                speechGate.speechDetected = true;
                                if (!recordingController.runGuarded(RecognitionEvent.BEGINNING_OF_SPEECH_EMITTER)) {
                                    return unit;
                                }
                            }
                        }
                    }
                    // Checked again after the speech event, so no RMS level is sent once the
                    // session has left RECORDING.
                    if (recordingController.state == CaptureState.RECORDING) {
                        // Level in dBFS relative to a 16-bit full scale, clamped to [-90.3, 0].
                        float db = (float) c3.f_2.o(Math.log10(iP >= 1 ? iP : 1) * 20.0d - 90.3d, -90.3d, 0.0d);
                        recordingController.runGuarded(new RmsLambda(0, db));
                    }
                }
                return unit;
            case 2:
                VocabularyEntry vocabularyEntry = (VocabularyEntry) obj;
                c3.f_2.k("p0", vocabularyEntry);
                VocabularyActivity vocabularyActivity = (VocabularyActivity) this.e;
                // Removal is ignored while the activity is not ready or a save is running;
                // otherwise the section is refreshed even when no entry was removed.
                if (vocabularyActivity.ready && !vocabularyActivity.saving) {
                    if (vocabularyEntry instanceof WordEntry) {
                        if (vocabularyActivity.words.remove(((WordEntry) vocabularyEntry).value)) {
                            vocabularyActivity.saveWords();
                        }
                    } else if (vocabularyEntry instanceof ReplacementEntry) {
                        ArrayList arrayList = vocabularyActivity.replacements;
                        // Word removals are saved through saveWords, while replacement removals go
                        // through runRequest with the repository's saveRules, a list built from
                        // the remaining replacements, and onSaved or onFailed for the outcome.
                        if (arrayList.remove(((ReplacementEntry) vocabularyEntry).value)) {
                            List list = x2.m_2.z2(arrayList);
                            PrefsRepository repository = app.di.AppModule.getPrefsRepository();
                            vocabularyActivity.runRequest(c -> SaveRulesContinuationKt.saveRules(repository, list, (kotlin.coroutines.Continuation) c), VocabularyCallbacks.onSaved, VocabularyCallbacks.onFailed);
                        }
                    }
                    vocabularyActivity.refreshSection();
                }
                return unit;
            default:
                ((s3.x0_2) this.e).d((Throwable) obj);
                return unit;
        }
    }
}
