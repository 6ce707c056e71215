/*
 * One Function1 class whose mode selects the behaviour. Modes 0 and 2 take an EmitContext and call
 * DictationRecognitionService.completeRequest. Mode 0 passes a nested mode-1 ResultLambda carrying
 * the text; mode 2 passes a RecognitionCompletion carrying the error. Mode 1 is then invoked with
 * a RecognitionService.Callback and delivers the text as results.
 */
package app.recognition;

import android.os.Bundle;
import android.speech.RecognitionService;

import com.lantarix.voicekeyboard.feature.recognition.DictationRecognitionService;

import java.util.ArrayList;

import app.dictation.RecognitionCompletion;

public final class ResultLambda extends j3.i_2 implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Object payload;

    public ResultLambda(int mode, Object payload) {
        super(1);
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Payload is cast by mode: String for mode 0 and RecognitionError otherwise, so a payload of
     * the wrong type throws ClassCastException.
     */
    public final void dispatch(EmitContext holder) {
        int mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                {
                    c3.f_2.k("", holder);
                    String text = (String) payload;
                    c3.f_2.k("text", text);
                    ResultLambda completion = new ResultLambda(1, text);
                    DictationRecognitionService.completeRequest(holder.service, holder.holder, completion);
                    return;
                }
            // Covers mode 2, which finishWithError uses.
            default:
                {
                    c3.f_2.k("", holder);
                    RecognitionError error = (RecognitionError) payload;
                    c3.f_2.k("error", error);
                    DictationRecognitionService service = holder.service;
                    RecognitionCompletion completion = new RecognitionCompletion(service, 1, error);
                    DictationRecognitionService.completeRequest(service, holder.holder, completion);
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch returns this same w2.h_2.a value.
        kotlin.Unit unit = w2.h_2.a;
        switch (this.mode) {
            case 0:
                dispatch((EmitContext) obj);
                break;
            case 1:
                RecognitionService.Callback callback = (RecognitionService.Callback) obj;
                c3.f_2.k("$this$complete", callback);
                Bundle bundle = new Bundle();
                // A one-element list holding the text, stored under "results_recognition", the key
                // RecognitionService clients read results from.
                String[] results = new String[1];
                String text = (String) this.payload;
                results[0] = text;
                ArrayList resultList = new ArrayList(new x2.g_2(results, true));
                bundle.putStringArrayList("results_recognition", resultList);
                // RemoteException is rethrown unchecked because invoke cannot declare checked
                // exceptions.
                try { callback.results(bundle); } catch (android.os.RemoteException e) { throw new RuntimeException(e); }
                break;
            default:
                dispatch((EmitContext) obj);
                break;
        }
        return unit;
    }
}
