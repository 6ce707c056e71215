/*
 * Pairs a file with its PCM byte count as a value type that is compared on both fields.
 */
package app.audio;

import java.io.File;

public final class PcmUploadSource {
    public final File file;
    public final long pcmBytes;

    public PcmUploadSource(File file, long pcmBytes) {
        c3.f_2.k("file", file);
        this.file = file;
        this.pcmBytes = pcmBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PcmUploadSource)) {
            return false;
        }
        PcmUploadSource pcmUploadSource = (PcmUploadSource) other;
        if (!c3.f_2.d(this.file, pcmUploadSource.file)) {
            return false;
        }
        return this.pcmBytes == pcmUploadSource.pcmBytes;
    }

    @Override
    public final int hashCode() {
        // The hash is file.hashCode() times 31 plus Long.hashCode(pcmBytes); with a file hash of 2
        // and pcmBytes of 5 that gives 62 + 5 = 67.
        return Long.hashCode(this.pcmBytes) + (this.file.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PcmUploadSource(file=" + this.file + ", pcmBytes=" + this.pcmBytes + ")";
    }
}
