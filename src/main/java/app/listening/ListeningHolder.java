package app.listening;

import android.speech.RecognitionService;

/**
 * One client's recognition request as the service tracks it: the client's callback and the
 * listening state. The service delivers events only while this holder is its current one.
 */
public class ListeningHolder {
    public final RecognitionService.Callback callback;
    public final ListeningState value;

    public ListeningHolder(RecognitionService.Callback callback, ListeningState value) {
        this.callback = callback;
        this.value = value;
    }
}
