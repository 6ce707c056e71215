/*
 * Pairs each audio codec with its MediaFormat MIME type, its bit rate in bits per second and the
 * extension used for its output files.
 */
package app.audio;

import android.media.MediaFormat;

public enum AudioCodec {
    /**
     * Opus is set at 64000 bits per second with ogg files, and AAC at 128000 with m4a files.
     */
    OPUS(MediaFormat.MIMETYPE_AUDIO_OPUS, 64_000, "ogg"),
    AAC(MediaFormat.MIMETYPE_AUDIO_AAC, 128_000, "m4a");

    public final String mimeType;

    public final int bitRate;
    public final String fileExtension;

    AudioCodec(String mimeType, int bitRate, String fileExtension) {
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.fileExtension = fileExtension;
    }
}
