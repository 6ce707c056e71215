/*
 * Six shared function objects, chosen by kind. Kinds 0, 1 and 2 take a RecognitionService.Callback
 * and report beginning of speech, end of speech or readiness to it. Kinds 3, 4 and 5 take an
 * EmitContext and hand the matching notifier to DictationRecognitionService.emit. invoke casts its
 * argument by kind, so an argument of the wrong type fails with ClassCastException.
 */
package app.recognition;

import android.os.Bundle;
import android.speech.RecognitionService;

import com.lantarix.voicekeyboard.feature.recognition.DictationRecognitionService;

public final class RecognitionEvent extends j3.i_2 implements kotlin.jvm.functions.Function1 {
    public static final RecognitionEvent BEGINNING_OF_SPEECH_NOTIFIER = new RecognitionEvent(0);
    public static final RecognitionEvent END_OF_SPEECH_NOTIFIER = new RecognitionEvent(1);
    public static final RecognitionEvent READY_FOR_SPEECH_NOTIFIER = new RecognitionEvent(2);
    public static final RecognitionEvent BEGINNING_OF_SPEECH_EMITTER = new RecognitionEvent(3);
    public static final RecognitionEvent READY_FOR_SPEECH_EMITTER = new RecognitionEvent(4);
    public static final RecognitionEvent END_OF_SPEECH_EMITTER = new RecognitionEvent(5);
    public final int kind;

    public RecognitionEvent(int kind) {
        super(1);
        this.kind = kind;
    }

    /**
     * Every kind other than 0 and 1 reaches the default case and sends readyForSpeech with an
     * empty Bundle.
     */
    public final void notifyCallback(RecognitionService.Callback callback) {
        try {
            switch (this.kind) {
                case 0:
                    c3.f_2.k("$this$notify", callback);
                    callback.beginningOfSpeech();
                    return;
                case 1:
                    c3.f_2.k("$this$notify", callback);
                    callback.endOfSpeech();
                    return;
                default:
                    c3.f_2.k("$this$notify", callback);
                    callback.readyForSpeech(new Bundle());
                    return;
            }
        } catch (Throwable th) {
            // rethrow always throws, so this throw never runs; it only lets the statement compile
            // as a throw.
            throw rethrow(th);
        }
    }

    /**
     * Kind 3 emits the beginning notifier and kind 4 the ready notifier; any other kind emits the
     * end notifier.
     */
    public final void emitResult(EmitContext emitContext) {
        switch (this.kind) {
            case 3:
                c3.f_2.k("$this$emit", emitContext);
                DictationRecognitionService.emit(emitContext.service, emitContext.holder, BEGINNING_OF_SPEECH_NOTIFIER);
                return;
            case 4:
                c3.f_2.k("$this$emit", emitContext);
                DictationRecognitionService.emit(emitContext.service, emitContext.holder, READY_FOR_SPEECH_NOTIFIER);
                return;
            default:
                c3.f_2.k("$this$emit", emitContext);
                DictationRecognitionService.emit(emitContext.service, emitContext.holder, END_OF_SPEECH_NOTIFIER);
                return;
        }
    }

    /**
     * Kinds 0 to 2 need a RecognitionService.Callback and kinds from 3 upward an EmitContext; the
     * return value is always Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = w2.h_2.a;
        switch (this.kind) {
            case 0:
                notifyCallback((RecognitionService.Callback) obj);
                return unit;
            case 1:
                notifyCallback((RecognitionService.Callback) obj);
                return unit;
            case 2:
                notifyCallback((RecognitionService.Callback) obj);
                return unit;
            case 3:
                emitResult((EmitContext) obj);
                return unit;
            case 4:
                emitResult((EmitContext) obj);
                return unit;
            default:
                emitResult((EmitContext) obj);
                return unit;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
