/*
 * Sends a generated WAV tone and short texts through the transcription router and API client that
 * ServiceProvider builds, to a local StandInServer started on a free port for each test. The tests
 * check the returned text, the error message prefix of each route and the request paths the server
 * logs. JUnit makes a new instance per test, so router, api and the server's log all start fresh.
 */
package app.transcription

import app.di.ServiceProvider
import app.postprocess.ApiClient
import app.postprocess.ApiErrorException
import app.postprocess.PromptParts
import app.settings.ModelConfig
import java.io.File
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer
import wav.WavHeader

/** Speech and text go to the stand-in APIs through the clients the app builds (ServiceProvider kinds 5 and 9). */
@RunWith(RobolectricTestRunner::class)
class TranscriptionRoutesTest {
  private lateinit var server: StandInServer
  /**
   * Factory results are cast to the concrete types whose members the tests call; a different type
   * fails here, when the test instance is built.
   */
  private val router = ServiceProvider.transcriptionRouterFactory.invoke() as TranscriptionService
  private val api = ServiceProvider.apiClientFactory.invoke() as ApiClient

  /**
   * Port 0 lets the system pick a free port; apiBase() then carries that port.
   */
  @Before fun start() { server = StandInServer.start(0) }

  @After fun stop() { server.stop() }

  /** 1.5 s of a 440 Hz tone, 16 kHz mono PCM16. */
  private fun wav(): File {
    // 24000 samples at 16000 Hz is the 1.5 seconds the expected transcript reports.
    val samples = 24000
    // The 44-byte header is followed by 2 bytes per sample: 48000 data bytes, the length passed to
    // the header, and 48044 in all.
    val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN).put(WavHeader.build(16000, samples * 2L))
    // Amplitude 8000 is about a quarter of the 16-bit range; the buffer's little-endian order is
    // the byte order WAV PCM needs.
    for (i in 0 until samples) data.putShort((8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)).toInt().toShort())
    // Same file name on each call, so every call overwrites the previous tone.
    return File(RuntimeEnvironment.getApplication().cacheDir, "tone.wav").apply { writeBytes(data.array()) }
  }

  @Test fun transcriptComesBackOnBothRoutes() = runBlocking {
    val audio = wav()
    // A URL ending in /chat/completions with the audio-chat model takes the chat route, and the
    // bare base URL takes the upload route. The log below shows that order and both routes
    // returning the same text.
    val chat = router.transcribeFile(audio, TranscriptionConfig(StandInServer.API_KEY, server.apiBase() + "/chat/completions", "standin-audio-chat", "en", ""))
    val upload = router.transcribeFile(audio, TranscriptionConfig(StandInServer.API_KEY, server.apiBase(), "standin-transcribe", "en", ""))
    assertEquals("Heard 1.5 seconds of a moderate tone near 440 hertz.", chat.getOrThrow())
    assertEquals(chat.getOrThrow(), upload.getOrThrow())
    assertEquals(listOf("POST /v1/chat/completions", "POST /v1/audio/transcriptions"), server.requestLog())
  }

  @Test fun anEndpointAnsweringInJsonGivesOnlyItsText() = runBlocking {
    // The json format is asked of one provider's host; here that name is resolved to this machine.
    val client = TranscriptionClient(OkHttpClient.Builder().dns(object : Dns { override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress()) }).build())
    // Replaces only the host, from // up to the next colon or slash, so the port and path survive.
    val url = server.apiBase().replace(Regex("//[^:/]+"), "//api.groq.com")
    val text = client.transcribeFile(wav(), TranscriptionConfig(StandInServer.API_KEY, url, "standin-transcribe", "en", ""))
    assertEquals("Heard 1.5 seconds of a moderate tone near 440 hertz.", text.getOrThrow())
  }

  @Test fun wrongKeyGivesTheErrorTextOnEachRoute() = runBlocking {
    val audio = wav()
    val chat = router.transcribeFile(audio, TranscriptionConfig("wrong", server.apiBase() + "/chat/completions", "standin-audio-chat", "en", ""))
    val upload = router.transcribeFile(audio, TranscriptionConfig("wrong", server.apiBase(), "standin-transcribe", "en", ""))
    // The two routes word their failures differently, so each prefix is checked separately.
    assertTrue(chat.exceptionOrNull()!!.message!!.startsWith("API error 401: "))
    assertTrue(upload.exceptionOrNull()!!.message!!.startsWith("Transcription failed (401): "))
  }

  @Test fun credentialProbeReportsAnUnknownModel() = runBlocking {
    // An unknown model name makes the credential probe report the server's 404.
    val probe = router.transcribeWithCredentials(StandInServer.API_KEY, server.apiBase(), "nope", wav())
    assertTrue(probe.exceptionOrNull()!!.message!!.startsWith("Remote test failed (404): "))
  }

  private fun config(provider: String, key: String, model: String) =
    ModelConfig(true, provider, key, server.apiBase(), model, 0.3f, "", "", "", "", "en", "", false, false)

  @Test fun postProcessedTextComesBackSanitizedForEachProvider() = runBlocking {
    for ((provider, model) in listOf("claude" to "standin-claude", "openai" to "standin-chat")) {
      // By the time the result reaches the caller, the extra spaces are collapsed, each sentence
      // is capitalized and a final period is added.
      val text = api.complete(PromptParts("Fix the text.", ""), config(provider, StandInServer.API_KEY, model), "hello   world. this is a test")
      assertEquals("Hello world. This is a test.", text.getOrThrow())
    }
    // The claude provider posts to /v1/messages and openai to /v1/chat/completions, in loop order.
    assertEquals(listOf("POST /v1/messages", "POST /v1/chat/completions"), server.requestLog())
  }

  @Test fun postProcessingWithAWrongKeyFails() = runBlocking {
    val error = api.complete(PromptParts("Fix the text.", ""), config("openai", "wrong", "standin-chat"), "text").exceptionOrNull()
    // The failure is an ApiErrorException carrying the HTTP status as its code.
    assertTrue(error is ApiErrorException)
    assertEquals(401, (error as ApiErrorException).code)
  }
}
