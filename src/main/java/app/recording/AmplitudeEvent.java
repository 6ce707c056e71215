package app.recording;

/**
 * The input level of one amplitude sample, in dBFS (-90.3 for silence up to 0 at full scale).
 */
public final class AmplitudeEvent {
    public final int kind;
    public final float db;

    public AmplitudeEvent(int kind, float db) {
        this.kind = kind;
        this.db = db;
    }
}
