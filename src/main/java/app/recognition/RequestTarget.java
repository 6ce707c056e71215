package app.recognition;

import android.content.Context;
import android.speech.RecognitionService;

import app.audio.AudioRecorder;
import app.listening.ListeningHolder;
import app.listening.ListeningState;

/**
 * The holder of a request started through startRecognition: the context the recorder
 * is made with, then the recorder and the session once they exist.
 */
public final class RequestTarget extends ListeningHolder {
    public final Context context;
    public AudioRecorder recorder;
    public RecognitionSession session;

    public RequestTarget(Context context, RecognitionService.Callback callback, ListeningState value) {
        super(callback, value);
        this.context = context;
    }
}
