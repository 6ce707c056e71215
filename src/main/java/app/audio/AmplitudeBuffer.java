/*
 * Holds a 512-slot float sample array alongside a count and an optional last timestamp.
 */
package app.audio;

public final class AmplitudeBuffer {
    public int count;
    public Long lastTimestamp;
    public final float[] samples;

    public AmplitudeBuffer() {
        this.samples = new float[512];
    }
}
