/*
 * Bundles a DictationRecognitionService with a ListeningHolder, so RecognitionEvent emitters can
 * pass both to DictationRecognitionService.emit as one argument.
 */
package app.recognition;

import app.listening.ListeningHolder;

import com.lantarix.voicekeyboard.feature.recognition.DictationRecognitionService;

public final class EmitContext {
    public final ListeningHolder holder;
    public final DictationRecognitionService service;

    public EmitContext(DictationRecognitionService dictationRecognitionService, ListeningHolder listeningHolder) {
        this.service = dictationRecognitionService;
        this.holder = listeningHolder;
    }
}
