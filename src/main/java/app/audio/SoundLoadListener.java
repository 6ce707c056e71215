/*
 * Marks each sample the pool loads with status 0 as playable in the player's loadedSoundIds. Any
 * other status is only logged, so that id is never added and playSound keeps returning false for
 * it.
 */
package app.audio;

import android.media.SoundPool;

import app.logging.AppLogger;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final RecordingSoundPlayer player;

    public SoundLoadListener(RecordingSoundPlayer recordingSoundPlayer) {
        this.player = recordingSoundPlayer;
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        RecordingSoundPlayer recordingSoundPlayer = this.player;
        if (status == 0) {
            recordingSoundPlayer.loadedSoundIds.add(Integer.valueOf(sampleId));
            return;
        }
        AppLogger.error("RecordingSounds", "Sound load failed status=" + status);
    }
}
