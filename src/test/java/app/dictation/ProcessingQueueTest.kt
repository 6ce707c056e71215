/*
 * Runs ProcessingQueue against a StandInServer started for each test, after the API key and
 * endpoint are written to the app's settings store. One-second tone WAVs become QueueItems whose
 * workId is work-<hertz>. The listener collects delivered texts in order. Connectivity is faked
 * with shadowed NetworkCapabilities, and parked recordings are observed as files under
 * filesDir/parked. The tests cover in-order delivery with rewrite rules and post-processing,
 * keeping text no listener took, parking and resending across a restart, backoff doubling and
 * discard, a wake-up racing the end of a resend round, cancellation, and manual resend. Each queue
 * built is remembered so the teardown can cancel its scope.
 */
package app.dictation

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.di.ChatUploadRouter
import app.postprocess.ApiClient
import app.settings.ModelConfig
import app.settings.PreferenceKeys
import app.settings.PrefsRepository
import app.settings.store
import app.transcription.TranscriptionClient
import app.transcription.TranscriptionConfig
import app.transcription.Transcriber
import com.lantarix.voicekeyboard.feature.setup.onMain
import com.lantarix.voicekeyboard.feature.setup.waitUntil
import dns.NetworkMonitor
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.concurrent.thread
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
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
import wav.WavHeader

/** Queued recordings go through the stand-in STT to the listener, or are parked and resent. */
@RunWith(RobolectricTestRunner::class)
class ProcessingQueueTest {
    private lateinit var server: StandInServer
    private val context: Context = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient()
    private val delivered = ArrayList<String>()
    /**
     * Every queue made by queue() is added here so stop() can cancel each one's scope.
     */
    private val queues = ArrayList<ProcessingQueue>()

    private val target = object : ProcessingQueue.Listener {
        override fun onQueueCount(count: Int) {}
        override fun onFailedCount(count: Int) {}
        override fun onPhase(phase: StreamPhase?) {}
        override fun onCancellableChanged(cancellable: Boolean) {}
        // Returns the result of ArrayList.add, which is true, so each text counts as inserted.
        override fun deliver(text: String, addTrailingSpace: Boolean, editorSessionToken: Long?, autoSendRequest: AutoSendRequest?): Boolean =
            delivered.add(text)
    }

    @Before fun start() {
        server = StandInServer.start(0)
        // The DataStore edit suspends; running it under runBlocking on a joined thread finishes
        // the write before the test body starts.
        thread {
            runBlocking {
                context.store.edit {
                    it[PreferenceKeys.API_KEY] = StandInServer.API_KEY
                    it[PreferenceKeys.ENDPOINT] = server.apiBase()
                }
            }
        }.join()
    }

    // No queue of this test may work on into the next one.
    @After fun stop() {
        queues.forEach { it.scope.cancel() }
        server.stop()
    }

    private fun online(on: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // Offline leaves the capabilities without INTERNET and VALIDATED; online adds both.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun queue(store: ParkedStore = ParkedStore(context), monitor: NetworkMonitor = NetworkMonitor(context),
                      texts: PendingTranscriptStore = PendingTranscriptStore(context), listener: ProcessingQueue.Listener? = target) =
        ProcessingQueue(ChatUploadRouter(Transcriber(http), TranscriptionClient(http)), ApiClient(http), store, monitor,
            PrefsRepository(context), texts).also { it.listener = listener; queues.add(it) }

    /** 1 s of a tone, 16 kHz mono PCM16. */
    private fun wav(hertz: Int): File {
        val samples = 16000
        // The header declares 32000 data bytes, 16000 two-byte samples, and the buffer is exactly
        // 44 plus that, so the loop fills it completely.
        val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN).put(WavHeader.build(16000, samples * 2L))
        for (i in 0 until samples) data.putShort((8000 * Math.sin(2 * Math.PI * hertz * i / 16000.0)).toInt().toShort())
        // The frequency in the name keeps items of different tones from overwriting each other's
        // file.
        return File(context.cacheDir, "recording_$hertz.wav").apply { writeBytes(data.array()) }
    }

    /**
     * workId is work-<hertz> and the long after it is the hertz as well; rules is a JSON list of
     * source and target pairs, and passing pp also sets the flag that follows it.
     */
    private fun item(hertz: Int, rules: String = "", pp: ModelConfig? = null) = QueueItem(
        wav(hertz), TranscriptionConfig(StandInServer.API_KEY, server.apiBase(), "standin-transcribe", "en", "", "", 1000L),
        true, false, "", pp, pp != null, false, false, false, false, false, null, null, null, null,
        "work-$hertz", hertz.toLong(), "", rules,
    )

    /**
     * A missing directory counts as no files.
     */
    private fun parkedFiles() = File(context.filesDir, "parked").listFiles().orEmpty().map { it.name }

    @Test fun queuedRecordingsAreTranscribedRewrittenPostProcessedAndDeliveredOnceInOrder() {
        online(true)
        val q = queue()
        // The first has a replacement rule and the "fix" mode on; the second neither.
        val fix = ModelConfig(true, "openai", StandInServer.API_KEY, server.apiBase(), "standin-chat", 0.3f,
            "Fix the text.", "", "", "", "en", "", false, false)
        // The rule maps source "hertz" to target "Hz", so the first text must end "440 Hz." while
        // the second keeps "hertz".
        q.enqueue(item(440, "[{\"source\":\"hertz\",\"target\":\"Hz\"}]", fix))
        q.enqueue(item(880))
        waitUntil("both delivered", 20) { delivered.size == 2 && !q.isProcessing }
        // The transcript is expected to carry the one-second duration and the tone's frequency.
        assertTrue(delivered[0], delivered[0].startsWith("Heard 1.0 seconds") && delivered[0].endsWith("near 440 Hz."))
        assertTrue(delivered[1], delivered[1].endsWith("near 880 hertz."))
        // One at a time: the rewritten first text went to the chat model before the second upload.
        assertEquals(listOf("POST /v1/audio/transcriptions", "POST /v1/chat/completions", "POST /v1/audio/transcriptions"),
            server.requestLog())
    }

    @Test fun textThatCannotBeInsertedIsKeptAsPendingText() {
        online(true)
        val texts = PendingTranscriptStore(context)
        // With no listener the text cannot be delivered, so it must land in the pending store
        // under the item's workId.
        val q = queue(texts = texts, listener = null)
        q.enqueue(item(440))
        waitUntil("kept", 20) { texts.state.value.isNotEmpty() && !q.isProcessing }
        assertEquals("work-440", texts.state.value.single().id)
        assertTrue(texts.state.value.single().text, texts.state.value.single().text.endsWith("440 hertz."))
    }

    @Test fun offlineRecordingIsParkedSurvivesRestartAndIsSentWhenOnline() {
        online(false)
        val q = queue()
        q.enqueue(item(440))
        // A parked item leaves two files, one of them a .json sidecar whose state field reads
        // WAITING_NETWORK.
        waitUntil("parked", 20) { parkedFiles().size == 2 }
        assertTrue(parkedFiles().toString(), parkedFiles().any { it.endsWith(".json") })
        assertEquals(RequestState.WAITING_NETWORK.name, org.json.JSONObject(
            File(context.filesDir, "parked").listFiles()!!.first { it.name.endsWith(".json") }.readText()).getString("state"))
        // Cancelling the first queue's job ends its work while its parked files stay on disk for
        // the next queue.
        q.scope.coroutineContext[kotlinx.coroutines.Job]!!.cancel()

        // A new store and queue read the sidecar back; the network returns.
        val monitor = NetworkMonitor(context)
        val restarted = queue(ParkedStore(context), monitor)
        // Its resend loop runs (checking the store or waiting out its backoff) when the network returns.
        waitUntil("reloaded", 20) { restarted.job?.isActive == true }
        // The reloaded store holds exactly the one parked record, and nothing is delivered while
        // still offline.
        assertEquals(1, restarted.parkedStore.records.size)
        assertTrue(delivered.isEmpty())
        online(true)
        // After going online the monitor is invalidated so the queue notices the network is back.
        monitor.invalidate()
        // A successful resend both delivers the text and removes the parked files.
        waitUntil("resent", 20) { delivered.size == 1 && parkedFiles().isEmpty() }
        assertTrue(delivered[0], delivered[0].contains("440 hertz"))
    }

    @Test fun resendWaitDoublesWhileOfflineAndDiscardEmptiesTheStore() {
        online(false)
        val q = queue()
        q.enqueue(item(440))
        // Waiting for an active loop ensures resendDelayMs already holds the first round's wait.
        waitUntil("parked", 20) { parkedFiles().size == 2 && q.job?.isActive == true }
        val waits = ArrayList<Long>()
        repeat(3) {
            waits.add(q.resendDelayMs)
            // The loop reaches its delay only after the store's thread answers: advance the clock in steps.
            waitUntil("next round", 20) {
                // Each check advances the main looper 500 ms, until the delay value moves on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                q.resendDelayMs != waits.last()
            }
        }
        // The wait starts at 5 s and doubles each offline round: 5000, 10000, then 20000.
        assertEquals(listOf(5_000L, 10_000L, 20_000L), waits)
        var discarded = -1
        // Discard runs on the main thread and reports how many parked items it removed, here the
        // single one.
        onMain { DiscardFailedRecordings(q) { discarded = it }.run() }
        assertEquals(1, discarded)
        assertTrue(parkedFiles().toString(), parkedFiles().isEmpty())
    }

    @Test fun recordingParkedWhileTheLastResendRoundEndsKeepsTheLoopRunning() {
        online(false)
        val store = ParkedStore(context)
        val q = queue(store)
        // With an empty store and no network the first round ends and the job goes inactive.
        waitUntil("first round over", 20) { q.job?.isActive == false }
        // A round counts the empty store; its answer waits on the main looper while a recording is parked and wakes the queue.
        val gate = CountDownLatch(1)
        // Blocking the store's executor holds back the count for the round that wakeUp starts.
        store.executor.dispatch(EmptyCoroutineContext, Runnable { gate.await() })
        q.wakeUp()
        gate.countDown()
        // An empty withContext on the executor returns only after all earlier tasks ran, so the
        // round's count of an empty store is taken.
        runBlocking { withContext(store.executor) {} }
        val parked = item(440)
        // Parked on the executor after that count, so the round has already seen the store as
        // empty.
        runBlocking { withContext(store.executor) { store.park(parked, parked.audioFile, RequestState.WAITING_NETWORK, 1) } }
        // This wake-up arrives while the round's answer still waits on the main looper; once it is
        // delivered the loop must stay active for the newly parked item.
        q.wakeUp()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, q.job?.isActive)
    }

    @Test fun cancelDropsTheSessionsQueuedAndParkedItems() {
        online(false)
        val q = queue()
        q.enqueue(item(440))
        waitUntil("parked", 20) { parkedFiles().size == 2 }
        // What the orchestrator's cancel does: it marks the session, then discards its items.
        val queued = item(880)
        // The workId is marked cancelled before enqueue, so this item is dropped rather than
        // uploaded.
        q.cancelled.add(queued.workId)
        q.enqueue(queued)
        q.cancelled.add("work-440")
        // work-440 is the parked item; discarding for its session removes its parked files.
        onMain { q.discardCancelled(CaptureSession("work-440", 440L), emptyList()) }
        // Dropping the queued item also deletes its audio file.
        waitUntil("dropped", 20) { !q.isProcessing && !queued.audioFile.exists() && parkedFiles().isEmpty() }
        // Both items are cancelled and the network stays off, so nothing reaches the listener.
        assertTrue(delivered.isEmpty())
    }

    @Test fun entryNeedingAttentionStaysParkedUntilManualResend() {
        online(true)
        val first = ParkedStore(context)
        ParkedStore.ensureLoaded(first)
        val failed = item(440)
        // Parked as NEEDS_ATTENTION through one store; the queue gets a second ParkedStore that
        // reads it back from disk.
        first.park(failed, failed.audioFile, RequestState.NEEDS_ATTENTION, 1)
        // Restored after a restart, it still needs attention: the queue's first round leaves it parked.
        val q = queue(ParkedStore(context))
        // Although online, the first round ends without delivering, so an entry needing attention
        // is not resent on its own.
        waitUntil("first round over", 20) { q.job?.isActive == false }
        assertTrue(delivered.isEmpty())
        // manualResend runs on the main thread; delivery then clears both parked files.
        onMain { q.manualResend() }
        waitUntil("resent", 20) { delivered.size == 1 && parkedFiles().isEmpty() }
        assertTrue(delivered[0], delivered[0].endsWith("440 hertz."))
    }
}
