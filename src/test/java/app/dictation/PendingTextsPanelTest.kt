package app.dictation

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.datastore.preferences.core.emptyPreferences
import app.flow.SavedActionsLeftFlag
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.waitUntil
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A text that could not be inserted is kept in the store; the panel inserts, copies and deletes it. */
@RunWith(RobolectricTestRunner::class)
class PendingTextsPanelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = PendingTranscriptStore(context)
    private val inserted = ArrayList<PendingTranscript>()
    private val messages = ArrayList<Any?>()

    private fun save(id: String, text: String) = thread { runBlocking { store.saveDictation(id, text, true, 1L) } }.join()

    private fun panel(): PendingTextsPanel {
        // The keyboard layout's saved-texts button, inside the overlay container the keyboard returns.
        val root = AnchoredOverlayLayout(null, context)
        val frame = FrameLayout(context).apply { id = R.id.pendingTextsFrame }
        frame.addView(ImageButton(context).apply { id = R.id.btnPendingTexts })
        frame.addView(TextView(context).apply { id = R.id.pendingTextsBadge })
        root.addView(frame)
        return PendingTextsPanel(root, store, SavedActionsLeftFlag(flowOf(emptyPreferences())),
            { text: Any? -> inserted.add(text as PendingTranscript) }, { message: Any? -> messages.add(message) })
    }

    private fun PendingTextsPanel.click(id: Int) = overlay.findViewById<View>(id)!!.performClick()

    @Test fun savedTextIsCopiedInsertedAndDeletedFromThePanel() {
        save("work-1", "first text")
        save("work-2", "second text")
        val panel = panel()
        waitUntil("badge", 20) { panel.pendingTextsBadge.text.toString() == "2" }
        panel.pendingTextsButton.performClick()
        assertEquals(View.VISIBLE, panel.overlay.visibility)

        // Copy: the first row's text goes to the clipboard.
        panel.click(R.id.btnPendingCopy)
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        assertEquals("first text", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(context.getString(R.string.saved_texts_copied), messages.single())

        // Insert: handed to the keyboard, then removed from the store and the panel closes.
        panel.click(R.id.btnPendingInsert)
        assertEquals("first text", inserted.single().text)
        // The panel's list follows the store on the main thread; wait for both before reopening it.
        waitUntil("inserted text removed", 20) { store.state.value.map { it.id } == listOf("work-2") && panel.pendingTextsBadge.text.toString() == "1" }
        assertEquals(View.GONE, panel.overlay.visibility)

        // Delete asks first; the second tap on Delete removes the text and its file.
        panel.pendingTextsButton.performClick()
        panel.click(R.id.btnPendingDelete)
        assertTrue(panel.overlay.findViewById<View>(R.id.pendingDeletePrompt) != null)
        assertTrue(store.state.value.isNotEmpty())
        panel.click(R.id.btnPendingDelete)
        waitUntil("deleted", 20) { store.state.value.isEmpty() && panel.pendingTextsBadge.visibility == View.GONE }
        assertTrue(File(context.filesDir, "pending_transcripts").listFiles()!!.none { it.name.endsWith(".json") })
        assertEquals(listOf("first text"), inserted.map { it.text })
    }
}
