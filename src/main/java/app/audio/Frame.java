/*
 * Value object pairing a short sample array with a timestamp. Two frames are equal only when f_2.d
 * accepts their arrays and their timestamps match.
 */
package app.audio;

import c3.f_2;
import java.util.Arrays;

public final class Frame {

    public final short[] samples;

    public final long      atMs;

    public Frame(short[] samples, long atMs) {

        // The caller's array is kept by reference, so later writes to it change this frame's
        // equality, hash and text.
        this.samples = samples;

        this.atMs    = atMs;

    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Frame)) {
            return false;
        }
        return f_2.d(this.samples, ((Frame)other).samples) ? this.atMs == ((Frame)other).atMs : false;
    }

    @Override
    public final int hashCode() {
        // Combines the array's content hash times 31 with the timestamp hash, so distinct arrays
        // with equal contents and the same time hash alike.
        return Long.hashCode(this.atMs) + (Arrays.hashCode(this.samples) * 0x1F);
    }

    @Override
    public final String toString() {
        return "Frame(samples=" + Arrays.toString(this.samples) + ", atMs=" + this.atMs + ")";
    }
}
