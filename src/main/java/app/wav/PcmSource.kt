package app.wav

import app.audio.PcmUploadSource
import java.io.File

/**
 * The PCM data of a 16 kHz mono 16-bit WAV written by the recorder: the bytes after its 44-byte
 * header, as declared there.
 */
fun File.readPcmSource(): PcmUploadSource {
    val header = ByteArray(44)
    inputStream().use { input ->
        var read = 0
        while (read < header.size) {
            val n = input.read(header, read, header.size - read)
            check(n > 0) { "WAV header is incomplete" }
            read += n
        }
    }
    check(String(header, 0, 4, Charsets.US_ASCII) == "RIFF" && String(header, 8, 4, Charsets.US_ASCII) == "WAVE") {
        "Not a WAV file"
    }
    val dataBytes = (header[40].toLong() and 0xff) or
        ((header[41].toLong() and 0xff) shl 8) or
        ((header[42].toLong() and 0xff) shl 16) or
        ((header[43].toLong() and 0xff) shl 24)
    check(dataBytes > 0 && length() >= 44 + dataBytes) { "WAV data is incomplete" }
    return PcmUploadSource(this, dataBytes)
}
