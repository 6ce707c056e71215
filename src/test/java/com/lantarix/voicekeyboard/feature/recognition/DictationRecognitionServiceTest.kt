/*
 * Robolectric tests of DictationRecognitionService as another app reaches it: through the
 * IRecognitionService binder, with a Client listener that records each callback by name. setUp
 * starts a StandInServer and wires AppModule with real prefs and an OkHttp-backed
 * ChatUploadRouter. It then stores the server's key, endpoint and model, turns the recognition
 * flag on and grants the microphone. The silence tests advance the paused main looper in 100 ms
 * steps, which also moves SystemClock, and read the events at chosen times. Two shadows replace
 * the platform permission check and, where configured, MediaRecorder with a scripted loudness. The
 * last test covers RecognitionActivity separately.
 */
package com.lantarix.voicekeyboard.feature.recognition

import android.Manifest
import android.app.Activity
import android.content.AttributionSource
import android.content.Context
import android.content.Intent
import android.content.PermissionChecker
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.speech.IRecognitionListener
import android.speech.IRecognitionService
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import app.di.AppModule
import app.di.ChatUploadRouter
import app.recognition.RecognitionError
import app.settings.PreferenceKeys
import app.settings.PrefsRepository
import app.settings.SettingsStore
import app.transcription.Transcriber
import app.transcription.TranscriptionClient
import app.transcription.WavProbe
import androidx.datastore.preferences.core.edit
import com.lantarix.voicekeyboard.feature.setup.waitUntil
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowSpeechRecognizer
import standin.server.StandInServer

/** Other apps' speech requests through the service's binder, and RecognitionActivity's result. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DictationRecognitionServiceTest.GrantedPermissionChecker::class])
class DictationRecognitionServiceTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Assigned in setUp and stopped in tearDown, so each test has its own request log.
   */
  private lateinit var server: StandInServer

  /**
   * RecognitionService checks the caller through PermissionCheckerManager, which Robolectric does not
   * provide; here the check answers from the sandbox's granted permissions.
   */
  @Implements(PermissionChecker::class)
  class GrantedPermissionChecker {
    companion object {
      /**
       * Granted yields PERMISSION_GRANTED and anything else yields PERMISSION_HARD_DENIED. This is
       * how denyPermissions in the permission test reaches the client as an error.
       */
      private fun check(context: Context, permission: String) =
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) PermissionChecker.PERMISSION_GRANTED
        else PermissionChecker.PERMISSION_HARD_DENIED

      @JvmStatic @Implementation
      fun checkPermissionForPreflight(context: Context, permission: String, source: AttributionSource) = check(context, permission)

      /**
       * Starting delivery answers exactly like the preflight check, from the same grant.
       */
      @JvmStatic @Implementation
      fun checkPermissionAndStartDataDelivery(context: Context, permission: String, source: AttributionSource, message: String?) =
        check(context, permission)

      /**
       * Nothing is tracked when delivery starts, so finishing it has nothing to undo.
       */
      @JvmStatic @Implementation
      fun finishDataDelivery(context: Context, op: String, source: AttributionSource) {}
    }
  }

  /**
   * The microphone, played by the test: loud for [speechMs] after start, quiet after; stop() leaves
   * one second of a 440 Hz tone in the output file (the probe's 16 kHz mono PCM WAV, filled in).
   */
  @Implements(MediaRecorder::class)
  class SpeakingMediaRecorder : ShadowMediaRecorder() {
    /**
     * Recorded at start and compared with SystemClock, which Robolectric advances as the tests
     * idle the looper.
     */
    private var startedAt = 0L

    @Implementation override fun start() {
      super.start()
      startedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Reads taken within speechMs of start return 8000 and later ones return 100. For example,
     * with speechMs = 600 a read at 400 ms gives 8000 and one at 700 ms gives 100. Long.MAX_VALUE
     * keeps every read at 8000.
     */
    @Implementation fun getMaxAmplitude(): Int = if (SystemClock.elapsedRealtime() - startedAt < speechMs) 8000 else 100

    @Implementation override fun stop() {
      super.stop()
      // The probe's bytes act as a template, and their header is kept. The probe must be at least
      // 44 + 32000 bytes, or putShort throws.
      val wav = ByteBuffer.wrap(WavProbe.sampleBytes()).order(ByteOrder.LITTLE_ENDIAN)
      // Writes 16000 little-endian samples after the standard 44-byte WAV header: one second at 16
      // kHz. Sample i is 8000·sin(2π·440·i/16000); i = 0 gives 0.
      for (i in 0 until 16000) wav.putShort(44 + 2 * i, (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)).toInt().toShort())
      // outputPath is the file the service set on the recorder. The upload then sends this tone.
      File(outputPath).writeBytes(wav.array())
    }

    companion object {
      /**
       * A static field, because Robolectric creates the shadow instance itself. Tests set it
       * before listen() so the next recorder sees it.
       */
      @JvmStatic var speechMs = 0L
    }
  }

  /** What a client app hears, one entry per callback (rms changes once). */
  class Client : IRecognitionListener.Stub() {
    /**
     * A copy-on-write list, so the test thread can iterate it while callbacks append.
     */
    val events = CopyOnWriteArrayList<String>()
    override fun onReadyForSpeech(params: Bundle?) { events += "ready" }
    override fun onBeginningOfSpeech() { events += "begin" }
    /**
     * Rms reports arrive repeatedly; only the first is kept, so the event lists stay comparable.
     */
    override fun onRmsChanged(rmsdB: Float) { if ("rms" !in events) events += "rms" }
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEndOfSpeech() { events += "end" }
    override fun onError(error: Int) { events += "error $error" }
    /**
     * The result list's toString, for example "[Heard …]", is appended after "results ".
     */
    override fun onResults(results: Bundle?) { events += "results " + results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) }
    override fun onPartialResults(partialResults: Bundle?) {}
    override fun onSegmentResults(segmentResults: Bundle?) {}
    override fun onEndOfSegmentedSession() {}
    override fun onLanguageDetection(results: Bundle?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
  }

  /**
   * The server starts first because its apiBase() is stored below.
   */
  @Before fun setUp() {
    server = StandInServer.start(0)
    AppModule.appContext = app
    AppModule.prefs = PrefsRepository(app)
    val http = OkHttpClient()
    AppModule.transcriptionService = ChatUploadRouter(Transcriber(http), TranscriptionClient(http))
    // Blocks until the store holds the server's credentials, before any service reads them.
    runBlocking {
      SettingsStore.getStore(app).edit {
        it[PreferenceKeys.API_KEY] = StandInServer.API_KEY
        it[PreferenceKeys.ENDPOINT] = server.apiBase()
        it[PreferenceKeys.MODEL] = "standin-transcribe"
      }
    }
    // On by default; only the disabled test switches it off.
    enable(true)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
  }

  @After fun tearDown() = server.stop()

  /**
   * The same advanced_options file and recognition_enabled key that the advanced screen's switch
   * writes. commit() writes synchronously, so the service reads the new value.
   */
  private fun enable(on: Boolean) =
    app.getSharedPreferences("advanced_options", 0).edit().putBoolean("recognition_enabled", on).commit()

  private fun service(): IRecognitionService {
    // Only create() runs. Binding with the service interface action returns the service's binder.
    // In process, asInterface hands back the local stub, so calls are direct.
    val service = Robolectric.buildService(DictationRecognitionService::class.java).create().get()
    return IRecognitionService.Stub.asInterface(service.onBind(Intent(RecognitionService.SERVICE_INTERFACE)))
  }

  /**
   * Sends an English recognition intent, with this app's uid and package as the caller's
   * attribution.
   */
  private fun listen(service: IRecognitionService, client: Client) =
    service.startListening(
      Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US"),
      client,
      AttributionSource.Builder(Process.myUid()).setPackageName(app.packageName).build(),
    )

  @Test fun disabledRecognitionGivesClientError() {
    enable(false)
    val client = Client()
    listen(service(), client)
    waitUntil { client.events.isNotEmpty() }
    // The only event is the client error; no ready or rms precedes it.
    assertEquals(listOf("error ${SpeechRecognizer.ERROR_CLIENT}"), client.events)
  }

  @Test fun secondClientIsBusy() {
    val service = service()
    val first = Client()
    val second = Client()
    listen(service, first)
    // The first session must have reported ready, so that the second request meets a recognizer
    // already in use.
    waitUntil { "ready" in first.events }
    listen(service, second)
    waitUntil { second.events.isNotEmpty() }
    assertEquals(listOf("error ${SpeechRecognizer.ERROR_RECOGNIZER_BUSY}"), second.events)
  }

  @Test fun noPermissionGivesInsufficientPermissions() {
    shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
    val client = Client()
    listen(service(), client)
    waitUntil { client.events.isNotEmpty() }
    // Only the first event is checked; later callbacks may follow it.
    assertEquals("error ${SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS}", client.events.first())
  }

  /** Silence monitor: no speech for noSpeechTimeoutMs (5 s) ends with a speech timeout. */
  @Test fun noSpeechEndsWithSpeechTimeout() {
    val client = Client()
    listen(service(), client)
    waitUntil { "ready" in client.events }
    // 48 steps of 100 ms reach 4.8 s, still under the 5 s limit. Rms is filtered out because the
    // default recorder may report levels.
    repeat(48) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    assertEquals(listOf("ready"), client.events.filter { it != "rms" })
    // Five more steps reach 5.3 s, past the limit, so the last event is the timeout.
    repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    assertEquals("error ${SpeechRecognizer.ERROR_SPEECH_TIMEOUT}", client.events.last())
  }

  /** Speech for 0.6 s, then silence: the monitor stops 1.2 s after the last speech and the upload's transcript comes back. */
  @Test @Config(shadows = [SpeakingMediaRecorder::class])
  fun speechThenSilenceGivesTheTranscript() {
    // The recorder reads loud for the first 600 ms.
    SpeakingMediaRecorder.speechMs = 600
    val client = Client()
    listen(service(), client)
    waitUntil { "ready" in client.events }
    // 25 steps reach 2.5 s, past the expected stop at 0.6 + 1.2 = 1.8 s. The upload then finishes
    // off the looper's clock, hence the wait.
    repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    waitUntil { client.events.last().startsWith("results") }
    assertEquals(listOf("ready", "begin", "rms", "end", "results [Heard 1.0 seconds of a moderate tone near 440 hertz.]"), client.events)
    // Exactly one upload per session.
    assertEquals(listOf("POST /v1/audio/transcriptions"), server.requestLog())
  }

  /** Silence monitor: speech that never pauses is cut at maximumCaptureMs (45 s). */
  @Test @Config(shadows = [SpeakingMediaRecorder::class])
  fun endlessSpeechStopsAtTheCaptureLimit() {
    // Every amplitude read is loud, so silence never ends the capture.
    SpeakingMediaRecorder.speechMs = Long.MAX_VALUE
    val client = Client()
    listen(service(), client)
    waitUntil { "ready" in client.events }
    // 440 steps reach 44 s, under the 45 s cap, so no end has been reported yet.
    repeat(440) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    assertEquals(listOf("ready", "begin", "rms"), client.events)
    // Fifteen more steps reach 45.5 s, past the cap.
    repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    waitUntil { client.events.last().startsWith("results") }
    // The cap's stop reports end as the fourth event, right after ready, begin and rms.
    assertEquals("end", client.events[3])
  }

  /**
   * Pure mapping, without the service. Timeouts and unknown hosts map by exception type. The 429
   * and 500 cases and the missing text differ only in their messages.
   */
  @Test fun transcriptionFailuresMapToRecognizerErrors() {
    assertEquals(RecognitionError.NETWORK_TIMEOUT, RecognitionError.fromRecordingFailure(SocketTimeoutException()))
    assertEquals(RecognitionError.NETWORK, RecognitionError.fromRecordingFailure(UnknownHostException("api.example")))
    assertEquals(RecognitionError.TOO_MANY_REQUESTS, RecognitionError.fromRecordingFailure(IOException("API error 429: slow down")))
    assertEquals(RecognitionError.SERVER, RecognitionError.fromRecordingFailure(IllegalStateException("Transcription failed (500): x")))
    assertEquals(RecognitionError.SERVER, RecognitionError.fromRecordingFailure(IOException("Chat transcription has no text")))
  }

  @Test fun activityReturnsTheTranscript() {
    // setup() makes the activity create its SpeechRecognizer, which Robolectric's shadow then
    // exposes as the latest one.
    val activity = Robolectric.buildActivity(RecognitionActivity::class.java, Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)).setup().get()
    val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
    recognizer.triggerOnReadyForSpeech(Bundle())
    // The activity must answer results with RESULT_OK and pass the recognized strings through as
    // EXTRA_RESULTS.
    recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello there")) })
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    assertEquals(listOf("hello there"), shadowOf(activity).resultIntent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
  }
}
