/*
 * Requests and gives back transient audio focus for a speech capture through AudioFocusRequest,
 * tagged as assistant speech with this object as the change listener. At most one request is held
 * at a time, in request; invoke fills it only when the system grants focus, and abandon empties
 * it. Loss callbacks count only while a request is held.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Takes transient audio focus for a capture, so other players duck (kind 0) or pause (kind 1).
 * {@link #abandon()} gives the focus back; {@link #onLoss} runs when another app takes it.
 */
public final class AudioFocusAction implements Function0<Unit>, AudioManager.OnAudioFocusChangeListener {
    public final AudioManager manager;
    public final int kind;
    public Function0<?> onLoss;
    public AudioFocusRequest request;

    public AudioFocusAction(AudioManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // With no manager, request is never set, so abandon and the loss callback also do nothing;
        // a held request makes repeated calls no-ops rather than second requests.
        if (this.manager == null || this.request != null) {
            return Unit.INSTANCE;
        }
        AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(this.kind == 0
                ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setOnAudioFocusChangeListener(this)
                .build();
        // Any other result leaves request null, so abandon releases nothing and a later loss is
        // not reported.
        if (this.manager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.request = focusRequest;
        }
        return Unit.INSTANCE;
    }

    public final void abandon() {
        AudioFocusRequest focusRequest = this.request;
        // Cleared before abandoning, so a second abandon is a no-op and loss callbacks arriving
        // afterwards are ignored.
        this.request = null;
        if (focusRequest != null) {
            this.manager.abandonAudioFocusRequest(focusRequest);
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Transient losses, with or without ducking, are ignored; only a permanent loss while
        // focus is held ends the capture.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && this.request != null && this.onLoss != null) {
            this.onLoss.invoke();
        }
    }
}
