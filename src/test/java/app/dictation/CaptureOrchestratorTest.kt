package app.dictation

import android.Manifest
import android.media.AudioManager
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.audio.AudioRecorder
import app.audio.Gate
import app.audio.RecordingSoundPlayer
import app.di.AppModule
import app.functions.r_2
import app.settings.PreferenceKeys
import app.settings.SettingsStore
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.onMain
import com.lantarix.voicekeyboard.feature.setup.waitUntil
import java.io.File
import java.util.Random
import java.util.concurrent.atomic.AtomicReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import standin.server.StandInServer

/** The capture orchestrator as the keyboard builds, starts and stops it, on a microphone fed by the test. */
@RunWith(RobolectricTestRunner::class)
class CaptureOrchestratorTest {
  private val app = RuntimeEnvironment.getApplication()
  private val queue get() = AppModule.getProcessingQueue()
  private lateinit var server: StandInServer
  private lateinit var co: CaptureOrchestrator
  private val states = ArrayList<CaptureState>()
  private val gates = ArrayList<TimerRearmer>()

  /** Hands out [pcm] once; a read after the end means the writer has finished every frame before it. */
  private class Mic(pcm: ShortArray) : ShadowAudioRecord.AudioRecordSource {
    private val buffer = ShortBuffer.wrap(pcm)
    @Volatile var emptyReads = 0

    @Synchronized
    override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
      val n = minOf(size, buffer.remaining())
      buffer.get(data, offset, n)
      if (n == 0) emptyReads++
      return n
    }
  }

  /**
   * A synthetic voiced signal at 16 kHz: a gliding pitch with harmonics shaped by vowel-like formants,
   * syllables at about 4 Hz, and a little noise.
   */
  private fun voice(ms: Int): ShortArray {
    val vowels = arrayOf(doubleArrayOf(730.0, 1090.0, 2440.0), doubleArrayOf(270.0, 2290.0, 3010.0),
      doubleArrayOf(570.0, 840.0, 2410.0), doubleArrayOf(300.0, 870.0, 2240.0))
    val random = Random(7)
    var phase = 0.0
    return ShortArray(16 * ms) { i ->
      val t = i / 16000.0
      val f0 = 140 + 25 * Math.sin(2 * Math.PI * 0.7 * t) + 6 * Math.sin(2 * Math.PI * 5 * t)
      phase += 2 * Math.PI * f0 / 16000.0
      val formants = vowels[(t * 4).toInt() % vowels.size]
      var sample = 0.0
      var h = 1
      while (h * f0 < 4000) {
        val f = h * f0
        val gain = formants.sumOf { 1.0 / (1 + Math.pow((f - it) / 90.0, 2.0)) }
        sample += gain * Math.sin(h * phase) / Math.sqrt(h.toDouble())
        h++
      }
      val syllable = 0.55 + 0.45 * Math.sin(2 * Math.PI * 4 * t)
      (4000 * syllable * sample + 60 * random.nextGaussian()).coerceIn(-32000.0, 32000.0).toInt().toShort()
    }
  }

  /** Room noise: quiet enough to be no speech. */
  private fun silence(ms: Int): ShortArray {
    val random = Random(3)
    return ShortArray(16 * ms) { (20 * random.nextGaussian()).toInt().toShort() }
  }

  private fun mic(pcm: ShortArray) = Mic(pcm).also { ShadowAudioRecord.setSource(it) }

  @Before fun setUp() {
    server = StandInServer.start(0)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
  }

  @After fun tearDown() {
    if (::co.isInitialized) {
      // The keyboard's cancel key drops what the capture left; the queue and the microphone are
      // shared with the next test, so nothing of it may still be running.
      co.handleEvent(CancelCapture)
      waitUntil {
        CaptureOrchestrator.scopeHolder.tail.isCompleted && !queue.isProcessing && queue.queueCount() == 0 && !Gate.shared.isHeld()
      }
      co.release()
    }
    onMain { SettingsStore.getStore(app).edit { it.clear() } }
    ShadowAudioRecord.clearSource()
    server.stop()
  }

  /** Stores the settings, then builds the orchestrator with the keyboard's collaborators and loads them. */
  private fun keyboard(autoStop: Boolean) {
    onMain {
      SettingsStore.getStore(app).edit {
        it[PreferenceKeys.API_KEY] = StandInServer.API_KEY
        it[PreferenceKeys.ENDPOINT] = server.apiBase()
        it[PreferenceKeys.MODEL] = "standin-transcribe"
        it[PreferenceKeys.SILENCE_AUTO_STOP_ENABLED] = autoStop
        it[PreferenceKeys.SILENCE_AUTO_STOP_PAUSE_MS] = 800
        it[PreferenceKeys.AUTO_SEND_AFTER_SILENCE_ENABLED] = true
        it[PreferenceKeys.RECORDING_SOUNDS] = true
      }
    }
    co = CaptureOrchestrator(
      app, AppModule.getPrefsRepository(), queue, AudioRecorder(app), r_2 { _, _, _, _ -> true },
      onStateChanged = { states += it }, onAmplitude = {}, onQueueCount = {}, onProcessingPhase = {}, onFailedCount = {},
      onCaptureStopped = {}, onPermissionDenied = {}, canStartCapture = { true }, onBlocked = {}, onNoApiKey = {},
      onCancellableChanged = {}, timeSource = { 1L }, gateFactory = { armed -> TimerRearmer(armed).also { gates += it } },
      onReset = {},
    ) {}
    onMain { co.loadPreferences() }
  }

  @Test fun captureWritesTheWavAndPlaysItsCues() {
    keyboard(autoStop = false)
    val player = AppModule.soundPlayer.a() as RecordingSoundPlayer
    // Cues sound only on an audible system stream, which starts muted here.
    player.audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0)
    val sounds = shadowOf(player.soundPool)
    sounds.notifyResourceLoaded(R.raw.recording_start, true)
    sounds.notifyResourceLoaded(R.raw.recording_stop, true)
    val mic = mic(voice(1000))
    co.handleEvent(ToggleCapture.INSTANCE)
    assertTrue(sounds.wasResourcePlayed(R.raw.recording_start))
    val file = co.recorder.outputFile
    val result = co.recorder.pcmRecorder!!.resultState
    // Read as the recording completes: the queue takes the file on (and deletes it) right after.
    val read = AtomicReference<Pair<File, ByteArray>>()
    result.invokeOnCompletion { if (it == null) (result.getCompleted() as File).let { wav -> read.set(wav to wav.readBytes()) } }
    waitUntil { mic.emptyReads > 0 }
    co.handleEvent(ToggleCapture.INSTANCE)
    assertTrue(sounds.wasResourcePlayed(R.raw.recording_stop))

    waitUntil { read.get() != null }
    val (wav, bytes) = read.get()
    assertEquals(file, wav)
    val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    assertEquals(44 + 32000, bytes.size)
    assertEquals("RIFF", String(bytes, 0, 4, Charsets.US_ASCII))
    assertEquals(36 + 32000, header.getInt(4))
    assertEquals(16000, header.getInt(24))
    assertEquals(32000, header.getInt(40))
  }

  @Test fun silenceLongerThanThePauseEndsTheCapture() {
    keyboard(autoStop = true)
    mic(silence(300) + voice(2000) + silence(1500))
    co.handleEvent(ToggleCapture.INSTANCE)
    waitUntil { co.state is IdleState }
    assertEquals(listOf(true, false), states.map { it is CapturingState })
    // Only a silence stop hands the armed auto-send on; every other stop disarms it.
    assertTrue(gates.single().active)
  }

  @Test fun silenceShorterThanThePauseDoesNotEndIt() {
    keyboard(autoStop = true)
    val mic = mic(silence(300) + voice(2000) + silence(400))
    co.handleEvent(ToggleCapture.INSTANCE)
    waitUntil { mic.emptyReads > 0 }
    // Every frame's verdict, posted before that read, is delivered now.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(co.endpointer!!.speechHeard)
    assertTrue(co.state is CapturingState)
  }

  @Test fun captureUnder300msIsDiscarded() {
    keyboard(autoStop = false)
    val mic = mic(voice(250))
    co.handleEvent(ToggleCapture.INSTANCE)
    val file = co.recorder.outputFile!!
    waitUntil { mic.emptyReads > 0 }
    co.handleEvent(ToggleCapture.INSTANCE)
    waitUntil { CaptureOrchestrator.scopeHolder.tail.isCompleted }
    assertFalse(file.exists())
    assertTrue(queue.reservations.isEmpty())
  }
}
