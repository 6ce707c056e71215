/*
 * Zero-argument action bound to a player and a kind. Invoking it increments the player's
 * generation, then plays the start cue for kind 0 or the stop cue otherwise, and returns h_2.a.
 * The outer and inner switches test the same kind, so both outer branches behave identically.
 */
package app.audio;

import kotlin.jvm.functions.Function0;
import collections.i_2;
import w2.h_2;

public final class SoundActionLambda extends i_2 implements Function0 {
    /**
     * Selects the cue; only 0 means start.
     */
    public final int kind;
    public final RecordingSoundPlayer player;

    public SoundActionLambda(RecordingSoundPlayer recordingSoundPlayer, int kind) {
        super(0);
        this.kind = kind;
        this.player = recordingSoundPlayer;
    }

    // Kind 0 plays the start sound, any other kind the stop sound.
    @Override
    public final Object invoke() {
        kotlin.Unit unit = h_2.a;
        RecordingSoundPlayer recordingSoundPlayer = this.player;
        int kind = this.kind;
        switch (kind) {
            case 0:
                switch (kind) {
                    case 0:
                        int startId = recordingSoundPlayer.startSoundId;
                        // Incrementing generation before playing makes any DelayedStopSoundTask created with
                        // the old value skip its stop sound.
                        recordingSoundPlayer.generation++;
                        // The boolean from playSound is discarded, so the action completes the
                        // same way whether or not a cue was heard.
                        recordingSoundPlayer.playSound(startId);
                        break;
                    default:
                        int stopId = recordingSoundPlayer.stopSoundId;
                        // The stop path bumps generation as well, so a DelayedStopSoundTask
                        // scheduled before this call will not play a second stop cue.
                        recordingSoundPlayer.generation++;
                        recordingSoundPlayer.playSound(stopId);
                        break;
                }
                return unit;
            default:
                switch (kind) {
                    case 0:
                        int startId = recordingSoundPlayer.startSoundId;
                        recordingSoundPlayer.generation++;
                        recordingSoundPlayer.playSound(startId);
                        break;
                    default:
                        int stopId = recordingSoundPlayer.stopSoundId;
                        recordingSoundPlayer.generation++;
                        recordingSoundPlayer.playSound(stopId);
                        break;
                }
                return unit;
        }
    }
}
