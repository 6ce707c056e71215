package app.audio;

import c3.f_2;

public final class DelayedStopSoundTask implements Runnable {
    public final long generation;
    public final RecordingSoundPlayer player;

    public DelayedStopSoundTask(RecordingSoundPlayer recordingSoundPlayer, long generation) {
        this.player = recordingSoundPlayer;
        this.generation = generation;
    }

    // Plays the stop sound only if no newer sound request happened in the meantime.
    @Override // java.lang.Runnable
    public final void run() {
        RecordingSoundPlayer recordingSoundPlayer = this.player;
        f_2.k("this$0", recordingSoundPlayer);
        // Every sound request increments generation, so a different value means this task is
        // stale. While Gate.shared is held the sound is skipped as well.
        if (recordingSoundPlayer.generation == this.generation && !Gate.shared.isHeld()) {
            recordingSoundPlayer.playSound(recordingSoundPlayer.stopSoundId);
        }
    }
}
