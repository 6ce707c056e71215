/*
 * Runs a speech detection model through ONNX Runtime on 16 kHz 16-bit PCM audio and reports one
 * speech probability for each 512-sample frame. Incoming chunks of any length are scaled to floats
 * and gathered by the inner buffer. Each full frame is placed after the last 64 samples of the
 * previous model input, and the recurrent state returned by each run is fed into the next run.
 * create checks the bundled model's digest and its input and output names before building a
 * detector. reset clears buffered audio, context and state, and close releases native resources
 * once, after which accept and reset throw.
 */
package com.lantarix.voicekeyboard.feature.audio

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import java.io.ByteArrayOutputStream
import java.nio.FloatBuffer
import java.nio.LongBuffer
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

internal class SileroVoiceDetector private constructor(
  private val environment: OrtEnvironment,
  private val session: OrtSession,
) : AutoCloseable {
  private val frames = AmplitudeBuffer()
  /**
   * The first 64 slots are context and the last 512 are the current frame, so the next call shifts
   * input[512..575] down to become the new context.
   */
  @JvmField internal val input = FloatArray(FRAME_SAMPLES + CONTEXT_SAMPLES)
  /**
   * Holds 2 × 1 × 128 = 256 floats of recurrent model state. It is all zeros at start and after
   * reset, and it is replaced only after a run passes both checks in inferFrame.
   */
  private val state = FloatArray(STATE_FLOATS)
  /**
   * A rank-0 tensor, because its shape array is empty. It is built once, shared by every run, and
   * closed in close.
   */
  private val sampleRate: OnnxTensor = OnnxTensor.createTensor(
    environment,
    LongBuffer.wrap(longArrayOf(SILERO_SAMPLE_RATE.toLong())),
    longArrayOf(),
  )
  private var closed = false

  @JvmName("accept")
  internal fun accept(
    samples: ShortArray,
    length: Int,
    timestampMs: Long,
    onProbability: (Float, Long) -> Unit,
  ) {
    check(!closed) { "Speech detector is closed" }
    // The callback may fire zero, one or several times per call, depending on how many frames this
    // chunk completes.
    frames.accept(samples, length, timestampMs) { frame, timestamp ->
      // The model input is the tail of the previous frame followed by the new frame.
      input.copyInto(input, 0, FRAME_SAMPLES, FRAME_SAMPLES + CONTEXT_SAMPLES)
      frame.copyInto(input, CONTEXT_SAMPLES)
      onProbability(inferFrame(), timestamp)
    }
  }

  internal fun reset() {
    check(!closed) { "Speech detector is closed" }
    frames.reset()
    input.fill(0f)
    state.fill(0f)
  }

  override fun close() {
    if (closed) return
    closed = true
    frames.reset()
    input.fill(0f)
    state.fill(0f)
    // The finally block still closes the session if closing the sample-rate tensor throws.
    try {
      sampleRate.close()
    } finally {
      session.close()
    }
  }

  /**
   * Both input tensors wrap the live arrays and are closed after each run. If either check fails,
   * the exception leaves the previous state untouched.
   */
  fun inferFrame(): Float {
    OnnxTensor.createTensor(environment, FloatBuffer.wrap(input), longArrayOf(1, input.size.toLong())).use { audio ->
      OnnxTensor.createTensor(
        environment,
        FloatBuffer.wrap(state),
        longArrayOf(2, STATE_BATCH.toLong(), STATE_FLOATS_PER_BATCH.toLong()),
      ).use { stateInput ->
        session.run(
          mapOf(
            INPUT_NAME to audio,
            STATE_NAME to stateInput,
            SAMPLE_RATE_NAME to sampleRate,
          ),
        ).use { result ->
          val probability = (result.get(OUTPUT_NAME).get() as OnnxTensor).floatBuffer.get()
          val nextState = (result.get(STATE_OUTPUT_NAME).get() as OnnxTensor).floatBuffer
          check(nextState.remaining() == STATE_FLOATS) { "Unexpected speech detector state" }
          check(probability.isFinite() && probability in 0f..1f) { "Invalid speech detector probability" }
          // Copies all 256 returned floats into state for the next frame.
          nextState.get(state)
          return probability
        }
      }
    }
  }

  private class AmplitudeBuffer {
    private val samples = FloatArray(FRAME_SAMPLES)
    private var count = 0
    private var lastTimestamp: Long? = null

    fun accept(samples: ShortArray, length: Int, timestampMs: Long, emit: (FloatArray, Long) -> Unit) {
      require(length in 0..samples.size)
      var offset = 0
      while (offset < length) {
        val copied = min(FRAME_SAMPLES - count, length - offset)
        for (index in 0 until copied) {
          // Maps 16-bit PCM into floats, for example -32768 to -1.0 and 16384 to 0.5.
          this.samples[count + index] = samples[offset + index] / 32768f
        }
        count += copied
        offset += copied
        if (count == FRAME_SAMPLES) {
          // Samples not yet consumed lie after the end of this frame.
          val frameTimestamp = timestampMs - (length - offset) * 1000L / SILERO_SAMPLE_RATE
          // Keeps frame timestamps from going backwards across chunks, such as when a later chunk
          // yields an earlier computed time.
          val timestamp = max(frameTimestamp, lastTimestamp ?: frameTimestamp)
          count = 0
          lastTimestamp = timestamp
          // Emits the buffer itself rather than a copy, so the receiver must copy the frame before
          // the next sample is written. accept does this immediately.
          emit(this.samples, timestamp)
        }
      }
    }

    fun reset() {
      samples.fill(0f)
      count = 0
      lastTimestamp = null
    }
  }

  internal companion object {
    private const val ASSET = "silero_vad.ort"
    private const val MODEL_SHA256 = "2623a2953f6ff3d2c1e61740c6cdb7168133479b267dfef114a4a3cc5bdd788f"
    private const val INPUT_NAME = "input"
    private const val STATE_NAME = "state"
    private const val SAMPLE_RATE_NAME = "sr"
    private const val OUTPUT_NAME = "output"
    private const val STATE_OUTPUT_NAME = "stateN"
    private const val STATE_BATCH = 1
    private const val STATE_FLOATS_PER_BATCH = 128
    private const val STATE_FLOATS = STATE_BATCH * 2 * STATE_FLOATS_PER_BATCH
    private const val CONTEXT_SAMPLES = 64
    private const val FRAME_SAMPLES = 512
    private const val SILERO_SAMPLE_RATE = 16000

    fun create(context: Context): SileroVoiceDetector {
      // Reads the whole asset into memory, because both the digest and createSession need the full
      // bytes.
      val model = context.assets.open(ASSET).use { input ->
        ByteArrayOutputStream(max(8192, input.available())).also { input.copyTo(it) }.toByteArray()
      }
      val digest = MessageDigest.getInstance("SHA-256").digest(model).joinToString("") { "%02x".format(it) }
      check(digest == MODEL_SHA256) { "Speech detector model does not match its contract" }
      val environment = OrtEnvironment.getEnvironment()
      val options = OrtSession.SessionOptions()
      // The options are closed once the session exists. Inference runs on a single thread.
      val session = options.use {
        options.setInterOpNumThreads(1)
        options.setIntraOpNumThreads(1)
        environment.createSession(model, options)
      }
      try {
        check(session.inputNames.containsAll(listOf(INPUT_NAME, STATE_NAME, SAMPLE_RATE_NAME)))
        check(session.outputNames.containsAll(listOf(OUTPUT_NAME, STATE_OUTPUT_NAME)))
        return SileroVoiceDetector(environment, session)
      } catch (throwable: Throwable) {
        session.close()
        throw throwable
      }
    }
  }
}
