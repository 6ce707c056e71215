package app.dictation

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.di.ChatUploadRouter
import app.postprocess.ApiClient
import app.settings.PreferenceKeys
import app.settings.PrefsRepository
import app.settings.store
import app.transcription.TranscriptionClient
import app.transcription.TranscriptionConfig
import app.transcription.Transcriber
import dns.NetworkMonitor
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.StandInServer

/** Queued recordings go through the stand-in STT to the listener, or are parked and resent. */
@RunWith(RobolectricTestRunner::class)
class ProcessingQueueTest {
    private lateinit var server: StandInServer
    private val context: Context = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient()
    private val delivered = ArrayList<String>()

    private val target = object : ProcessingQueue.Listener {
        override fun onQueueCount(count: Int) {}
        override fun onFailedCount(count: Int) {}
        override fun onPhase(phase: StreamPhase?) {}
        override fun onCancellableChanged(cancellable: Boolean) {}
        override fun deliver(text: String, addTrailingSpace: Boolean, editorSessionToken: Long?, autoSendRequest: AutoSendRequest?): Boolean =
            delivered.add(text)
    }

    @Before fun start() {
        server = StandInServer.start(0)
        thread {
            runBlocking {
                context.store.edit {
                    it[PreferenceKeys.API_KEY] = StandInServer.API_KEY
                    it[PreferenceKeys.ENDPOINT] = server.apiBase()
                }
            }
        }.join()
    }

    @After fun stop() = server.stop()

    private fun online(on: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun queue(store: ParkedStore = ParkedStore(context), monitor: NetworkMonitor = NetworkMonitor(context)) =
        ProcessingQueue(ChatUploadRouter(Transcriber(http), TranscriptionClient(http)), ApiClient(http), store, monitor,
            PrefsRepository(context), PendingTranscriptStore(context)).also { it.listener = target }

    /** 1 s of a tone, 16 kHz mono PCM16. */
    private fun wav(hertz: Int): File {
        val samples = 16000
        val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        data.putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
        data.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) data.putShort((8000 * Math.sin(2 * Math.PI * hertz * i / 16000.0)).toInt().toShort())
        return File(context.cacheDir, "recording_$hertz.wav").apply { writeBytes(data.array()) }
    }

    private fun item(hertz: Int, rules: String = "") = QueueItem(
        wav(hertz), TranscriptionConfig(StandInServer.API_KEY, server.apiBase(), "standin-transcribe", "en", "", "", 1000L),
        true, false, "", null, false, false, false, false, false, false, null, null, null, null,
        "work-$hertz", hertz.toLong(), "", rules,
    )

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun parkedFiles() = File(context.filesDir, "parked").listFiles().orEmpty().map { it.name }

    @Test fun queuedRecordingsAreDeliveredOnceInOrder() {
        online(true)
        val q = queue()
        q.enqueue(item(440))
        q.enqueue(item(880))
        await("both delivered") { delivered.size == 2 && !q.isProcessing }
        assertTrue(delivered[0], delivered[0].contains("440 hertz"))
        assertTrue(delivered[1], delivered[1].contains("880 hertz"))
    }

    @Test fun offlineRecordingIsParkedSurvivesRestartAndIsSentWhenOnline() {
        online(false)
        val q = queue()
        q.enqueue(item(440))
        await("parked") { parkedFiles().size == 2 }
        assertTrue(parkedFiles().toString(), parkedFiles().any { it.endsWith(".json") })
        assertEquals(RequestState.WAITING_NETWORK.name, org.json.JSONObject(
            File(context.filesDir, "parked").listFiles()!!.first { it.name.endsWith(".json") }.readText()).getString("state"))
        q.scope.coroutineContext[kotlinx.coroutines.Job]!!.cancel()

        // A new store and queue read the sidecar back; the network returns.
        val monitor = NetworkMonitor(context)
        val restarted = queue(ParkedStore(context), monitor)
        await("reloaded") { restarted.parkedStore.loaded }
        assertEquals(1, restarted.parkedStore.records.size)
        assertTrue(delivered.isEmpty())
        online(true)
        monitor.invalidate()
        await("resent") { delivered.size == 1 && parkedFiles().isEmpty() }
        assertTrue(delivered[0], delivered[0].contains("440 hertz"))
    }

    @Test fun resendWaitDoublesWhileOfflineAndDiscardEmptiesTheStore() {
        online(false)
        val q = queue()
        q.enqueue(item(440))
        await("parked") { parkedFiles().size == 2 && q.job?.isActive == true }
        val waits = ArrayList<Long>()
        repeat(3) {
            waits.add(q.resendDelayMs)
            // The loop reaches its delay only after the store's thread answers: advance the clock in steps.
            await("next round") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                q.resendDelayMs != waits.last()
            }
        }
        assertEquals(listOf(5_000L, 10_000L, 20_000L), waits)
        assertEquals(1, q.parkedStore.discardFailed())
        assertTrue(parkedFiles().toString(), parkedFiles().isEmpty())
    }

    @Test fun attentionEntriesWaitForTheNetworkAgainAfterManualResend() {
        online(true)
        val store = ParkedStore(context)
        ParkedStore.ensureLoaded(store)
        val parked = store.park(item(440), wav(440), RequestState.NEEDS_ATTENTION, 1)
        assertEquals(0, store.countPending())
        store.resetAttention()
        assertEquals(1, store.countPending())
        val reloaded = ParkedStore(context)
        ParkedStore.ensureLoaded(reloaded)
        assertEquals(RequestState.WAITING_NETWORK, reloaded.records.single().let { (it as ParkedEntry).state })
        assertEquals(parked!!.queueItemId, (reloaded.records.single() as ParkedEntry).toQueueItem("k", "").workId)
    }
}
