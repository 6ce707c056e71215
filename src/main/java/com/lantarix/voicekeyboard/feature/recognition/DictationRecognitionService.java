package com.lantarix.voicekeyboard.feature.recognition;

import android.content.Intent;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;

import java.util.Locale;

import app.listening.ListeningHolder;
import app.listening.ListeningState;
import app.recognition.RecognitionEvent;
import app.recognition.RecognitionPrefsListener;
import app.recognition.RecognitionSession;
import app.recognition.StartRecognitionKt;
import app.recognition.RequestTarget;
import app.settings.AdvancedOptionsStore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Speech recognition for other apps: a client's request records with the microphone, stops on
 * silence or on stopListening, and returns the transcript of the configured speech-to-text API.
 * The start runs in app/recognition/StartRecognition, the capture in
 * RecognitionSession; events reach the client through emit, completeRequest and notifyClient only
 * while the request is still the current one.
 */
public final class DictationRecognitionService extends RecognitionService {
    public AdvancedOptionsStore options;

    /**
     * The current request, null when none runs.
     */
    public ListeningHolder holder;

    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    private RecognitionPrefsListener prefsListener;

    /**
     * The current request as started; a start that finds another one here was replaced.
     */
    public final RequestTarget getCurrentTarget() {
        ListeningHolder current = this.holder;
        return current instanceof RequestTarget ? (RequestTarget) current : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.options = new AdvancedOptionsStore(this);
        this.prefsListener = new RecognitionPrefsListener(this);
        this.options.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
    }

    @Override
    protected void onStartListening(Intent intent, RecognitionService.Callback callback) {
        ListeningHolder previous = this.holder;
        if (previous != null) {
            end(previous);
        }
        RequestTarget target = new RequestTarget(this, callback, new ListeningState(() -> kotlin.Unit.INSTANCE));
        this.holder = target;
        String language = languageOf(intent);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> StartRecognitionKt.startRecognition((CoroutineScope) s, this, target, language, (Continuation) c));
    }

    @Override
    protected void onStopListening(RecognitionService.Callback callback) {
        RequestTarget target = getCurrentTarget();
        if (target != null && target.callback == callback && target.session != null) {
            target.session.stopRecording();
        }
    }

    @Override
    protected void onCancel(RecognitionService.Callback callback) {
        ListeningHolder current = this.holder;
        if (current != null && current.callback == callback) {
            end(current);
        }
    }

    @Override
    public void onDestroy() {
        ListeningHolder current = this.holder;
        if (current != null) {
            end(current);
        }
        this.options.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    /**
     * Ends the request without telling its client: the session is cancelled, which stops the
     * recorder and deletes its file.
     */
    private void end(ListeningHolder listeningHolder) {
        this.holder = null;
        if (listeningHolder instanceof RequestTarget) {
            RecognitionSession session = ((RequestTarget) listeningHolder).session;
            if (session != null) {
                session.cancel();
            }
        }
        listeningHolder.value.reset();
    }

    /**
     * Ends the request with a SpeechRecognizer error code, if it is still the current one.
     */
    public final void finishWith(ListeningHolder listeningHolder, int code) {
        if (this.holder != listeningHolder) {
            return;
        }
        end(listeningHolder);
        try {
            listeningHolder.callback.error(code);
        } catch (android.os.RemoteException e) {
            // The client is gone; there is no one left to tell.
        }
    }

    public final void finishWithError(RequestTarget target, int code) {
        finishWith(target, code);
    }

    public static void emit(DictationRecognitionService service, ListeningHolder listeningHolder, RecognitionEvent event) {
        notifyClient(service, listeningHolder, event);
    }

    /**
     * Delivers the request's last event (results or an error) and forgets the request.
     */
    public static void completeRequest(DictationRecognitionService service, ListeningHolder listeningHolder, Function1 complete) {
        if (service.holder != listeningHolder) {
            return;
        }
        service.holder = null;
        listeningHolder.value.reset();
        complete.invoke(listeningHolder.callback);
    }

    /**
     * Passes an event on to the client while the request is current.
     */
    public static void notifyClient(DictationRecognitionService service, ListeningHolder listeningHolder, Function1 notify) {
        if (service.holder != listeningHolder) {
            return;
        }
        notify.invoke(listeningHolder.callback);
    }

    /**
     * The language code of RecognizerIntent.EXTRA_LANGUAGE ("en-US" gives "en"); empty leaves the
     * language to the speech-to-text API.
     */
    private static String languageOf(Intent intent) {
        String tag = intent != null ? intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE) : null;
        if (tag == null || tag.trim().isEmpty()) {
            return "";
        }
        return tag.trim().split("[-_]")[0].toLowerCase(Locale.ROOT);
    }
}
