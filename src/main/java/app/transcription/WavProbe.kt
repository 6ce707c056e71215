package app.transcription

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The built-in clip sent by the credential probe: one second of 16 kHz mono 16-bit PCM silence in
 * a WAV container, small enough to cost nothing at the provider.
 */
object WavProbe {
  private const val SAMPLE_RATE = 16000
  private const val DATA_BYTES = SAMPLE_RATE * 2

  fun sampleBytes(): ByteArray {
    val buffer = ByteBuffer.allocate(44 + DATA_BYTES).order(ByteOrder.LITTLE_ENDIAN)
    buffer.put("RIFF".toByteArray(Charsets.US_ASCII))
    buffer.putInt(36 + DATA_BYTES)
    buffer.put("WAVE".toByteArray(Charsets.US_ASCII))
    buffer.put("fmt ".toByteArray(Charsets.US_ASCII))
    buffer.putInt(16)
    buffer.putShort(1) // PCM
    buffer.putShort(1) // mono
    buffer.putInt(SAMPLE_RATE)
    buffer.putInt(SAMPLE_RATE * 2) // byte rate
    buffer.putShort(2) // block align
    buffer.putShort(16) // bits per sample
    buffer.put("data".toByteArray(Charsets.US_ASCII))
    buffer.putInt(DATA_BYTES)
    // The samples stay zero.
    return buffer.array()
  }
}
