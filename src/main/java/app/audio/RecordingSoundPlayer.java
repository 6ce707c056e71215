/*
 * Plays short start and stop cues for recording through a SoundPool limited to one stream. The
 * constructor builds the pool, registers SoundLoadListener and queues both raw sounds. playSound
 * later plays an id only after the listener has marked it loaded. The generation counter is shared
 * with SoundActionLambda, which increments it, and with DelayedStopSoundTask, which compares
 * against it to drop stale stop cues. Pool creation and preload errors are logged, and errors in
 * playSound become a false result.
 */
package app.audio;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.m_2;
import com.lantarix.voicekeyboard.R;

import java.util.concurrent.ConcurrentHashMap;
import app.logging.AppLogger;
import kotlin.Result.Failure;
import w2.e_2;
import w2.h_2;

public final class RecordingSoundPlayer {
    public final AudioManager audioManager;
    /**
     * Stream id of the last successful play, or 0. playSound stops it first, so every new request
     * cuts off the previous cue even when the new one is not played.
     */
    public int currentStreamId;
    public long generation;
    public final Handler handler;
    /**
     * Sample ids that finished loading with status 0, added by SoundLoadListener. It is a
     * concurrent set, so the listener can add while playSound reads.
     */
    public final ConcurrentHashMap.KeySetView loadedSoundIds;
    public final NotificationManager notificationManager;
    public final SoundPool soundPool;
    public final int startSoundId;
    public final int stopSoundId;

    public RecordingSoundPlayer(Context context) {
        Object poolResult;
        Object preloadResult;
        this.audioManager = context.getSystemService(AudioManager.class);
        this.notificationManager = context.getSystemService(NotificationManager.class);
        this.handler = new Handler(Looper.getMainLooper());
        this.loadedSoundIds = ConcurrentHashMap.newKeySet();
        try {
            poolResult = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        } catch (Throwable error) {
            poolResult = m_2.Q(error);
        }
        Throwable poolError = e_2.a(poolResult);
        if (poolError != null) {
            AppLogger.error("RecordingSounds", "Sound playback unavailable", poolError);
        }
        // On failure the pool is null and both sound ids below stay 0, which playSound treats as
        // unplayable.
        this.soundPool = (SoundPool) (poolResult instanceof Failure ? null : poolResult);
        int startId = 0;
        int stopId = 0;
        try {
            SoundPool soundPool = this.soundPool;
            if (soundPool != null) {
                // The listener is attached before load is called, so no completion can be missed.
                soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
            }
            startId = soundPool != null ? soundPool.load(context, R.raw.recording_start, 1) : 0;
            // If the first load throws, stopId is never assigned and stays 0. If this second load
            // throws, only the start sound remains usable.
            stopId = soundPool != null ? soundPool.load(context, R.raw.recording_stop, 1) : 0;
            preloadResult = h_2.a;
        } catch (Throwable error) {
            preloadResult = m_2.Q(error);
        }
        this.startSoundId = startId;
        this.stopSoundId = stopId;
        Throwable preloadError = e_2.a(preloadResult);
        if (preloadError != null) {
            AppLogger.error("RecordingSounds", "Sound preload failed", preloadError);
        }
    }

    // Plays only in normal ringer mode, without Do Not Disturb, and with an audible system stream.
    public final boolean playSound(int soundId) {
        Object result;
        try {
            SoundPool soundPool = this.soundPool;
            boolean played = false;
            if (soundPool != null) {
                int streamId = this.currentStreamId;
                if (streamId != 0) {
                    soundPool.stop(streamId);
                }
                this.currentStreamId = 0;
                boolean loaded = this.loadedSoundIds.contains(Integer.valueOf(soundId));
                if (soundId != 0 && loaded) {
                    AudioManager audioManager = this.audioManager;
                    if (audioManager != null) {
                        NotificationManager notificationManager = this.notificationManager;
                        // The gates are checked in order, and play is reached only when all of
                        // them pass. play returns 0 on failure, which leaves currentStreamId at 0
                        // and played false.
                        if (notificationManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL && audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) > 0 && !audioManager.isStreamMute(AudioManager.STREAM_SYSTEM) && (this.currentStreamId = soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)) != 0) {
                            played = true;
                        }
                    }
                }
            }
            result = Boolean.valueOf(played);
        } catch (Throwable error) {
            result = m_2.Q(error);
        }
        if (result instanceof Failure) {
            result = Boolean.FALSE;
        }
        return ((Boolean) result).booleanValue();
    }
}
