package app.transcription

import wav.WavHeader

/**
 * The built-in clip sent by the credential probe: one second of 16 kHz mono 16-bit PCM silence in
 * a WAV container, small enough to cost nothing at the provider.
 */
object WavProbe {
  private const val SAMPLE_RATE = 16000
  private const val DATA_BYTES = SAMPLE_RATE * 2

  // The samples stay zero.
  fun sampleBytes(): ByteArray = WavHeader.build(SAMPLE_RATE, DATA_BYTES.toLong()) + ByteArray(DATA_BYTES)
}
