/*
 * Completion hook whose mode decides how owner, payload and the argument are read. Mode 1 maps the
 * RecognitionError payload to an integer error code and reports it through the
 * RecognitionService.Callback it receives. Every other mode treats the argument as a Throwable and
 * runs handleError, which finishes a queued job, deletes captured audio or unregisters a pending
 * runnable, depending on mode. Owner and payload are cast per mode, so a construction whose
 * objects do not match its mode fails with ClassCastException.
 */
package app.dictation;

import android.os.Build;
import android.speech.RecognitionService;

import app.recognition.CapturedAudio;
import app.recognition.RecognitionError;
import app.recognition.RecognitionSession;
import kotlin.jvm.functions.Function1;
import collections.i_2;
import java.util.concurrent.CancellationException;

public final class RecognitionCompletion extends i_2 implements Function1 {

    public final int mode;
    public final Object owner;
    public final Object payload;

    public RecognitionCompletion(Object owner, int mode, Object payload) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    public final void handleError(Throwable error) {
        switch (this.mode) {
            case 0: {
                // Mode 0 records the item's workId in the runner's cancelled collection only on a
                // CancellationException. The JobFinishedTask is then handed to c3.f_2.A with the
                // runner's scope for any error, including null.
                if (error instanceof CancellationException) {
                    ((ProcessingQueue) this.owner).cancelled.add(((QueueItem) this.payload).workId);
                }
                ProcessingQueue runner = (ProcessingQueue) this.owner;
                c3.f_2.A(runner.scope, null, null, new JobFinishedTask(runner, (QueueItem) this.payload, null), 3);
                return;
            }
            case 2: {
                // Mode 2 ignores the error and always deletes the audio file. The session's field
                // is cleared only when it still refers to that same File object, so a session
                // pointing at a different file keeps it.
                CapturedAudio audio = (CapturedAudio) this.owner;
                audio.file.delete();
                RecognitionSession session = (RecognitionSession) this.payload;
                if (session.audioFile == audio.file) {
                    session.audioFile = null;
                }
                return;
            }
            // Mode 3 ignores the error and removes the payload runnable from the owner's f.
            case 3:
                ((t3.d_2) this.owner).f.removeCallbacks((Runnable) this.payload);
                return;
            default:
                ((z3.d_2) this.owner).e(this.payload);
                return;
        }
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.mode) {
            case 1: {
                RecognitionService.Callback callback = (RecognitionService.Callback) argument;
                c3.f_2.k("$this$complete", callback);
                RecognitionError error = (RecognitionError) this.payload;
                // SpeechRecognizer error codes; the newest ones exist only from API 31.
                int code = 5;
                // Trace: ordinal 0 gives 3, 4 gives 1, and 6 keeps the default 5. Ordinal 10 gives
                // 10 on API 31 and later but falls into case 5 and gives 4 below it, while ordinal
                // 9 gives 12 there or stays 5. Any ordinal above 10 throws.
                switch (error.ordinal()) {
                    case 0:
                        code = 3;
                        break;
                    case 1:
                        code = 6;
                        break;
                    case 2:
                        code = 7;
                        break;
                    case 3:
                        code = 2;
                        break;
                    case 4:
                        code = 1;
                        break;
                    case 10:
                        if (Build.VERSION.SDK_INT >= 31) {
                            code = 10;
                            break;
                        }
                        // falls through to the server error on older platforms
                    case 5:
                        code = 4;
                        break;
                    case 6:
                        break;
                    case 7:
                        code = 9;
                        break;
                    case 8:
                        code = 8;
                        break;
                    case 9:
                        if (Build.VERSION.SDK_INT >= 31) {
                            code = 12;
                        }
                        break;
                    default:
                        throw new androidx.fragment.app.r_2();
                }
                // A RemoteException from the callback is rethrown as a RuntimeException rather
                // than swallowed.
                try { callback.error(code); } catch (android.os.RemoteException e) { throw new RuntimeException(e); }
                return w2.h_2.a;
            }
            default:
                // The argument must be a Throwable or null here, or the cast throws.
                this.handleError((Throwable) argument);
                return w2.h_2.a;
        }
    }

}
