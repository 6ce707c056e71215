/*
 * Value that pairs a recorded file with its duration in milliseconds; equality, hashing and
 * toString all use both fields.
 */
package app.recognition;

import java.io.File;

public final class CapturedAudio {
    public final long durationMs;
    public final File file;

    public CapturedAudio(File file, long durationMs) {
        this.file = file;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CapturedAudio)) {
            return false;
        }
        CapturedAudio capturedAudio = (CapturedAudio) obj;
        return c3.f_2.d(this.file, capturedAudio.file) && this.durationMs == capturedAudio.durationMs;
    }

    @Override
    public final int hashCode() {
        // The hash is file.hashCode() * 31 plus the duration's hash. A file hashing to 2 with
        // durationMs 1000 gives 62 + 1000 = 1062.
        return Long.hashCode(this.durationMs) + (this.file.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CapturedAudio(file=" + this.file + ", durationMs=" + this.durationMs + ")";
    }
}
