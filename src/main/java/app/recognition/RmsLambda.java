/*
 * Delivers level updates in two steps. Mode 0 takes an EmitContext and asks
 * DictationRecognitionService.notifyClient to run a mode-1 copy carrying the same rmsDb. Any
 * nonzero mode calls rmsChanged on the callback it receives.
 */
package app.recognition;

import android.speech.RecognitionService;

import com.lantarix.voicekeyboard.feature.recognition.DictationRecognitionService;

public final class RmsLambda extends j3.i_2 implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final float rmsDb;

    public RmsLambda(int mode, float rmsDb) {
        super(1);
        this.mode = mode;
        this.rmsDb = rmsDb;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = w2.h_2.a;
        int mode = this.mode;
        float rmsDb = this.rmsDb;
        switch (mode) {
            case 0:
                EmitContext holder = (EmitContext) obj;
                c3.f_2.k("", holder);
                DictationRecognitionService.notifyClient(holder.service, holder.holder, new RmsLambda(1, rmsDb));
                return unit;
            default:
                RecognitionService.Callback callback = (RecognitionService.Callback) obj;
                c3.f_2.k("$this$notify", callback);
                // RemoteException is rethrown unchecked because invoke cannot declare it.
                try { callback.rmsChanged(rmsDb); } catch (android.os.RemoteException e) { throw new RuntimeException(e); }
                return unit;
        }
    }
}
