/*
 * Sends dictated text and editing keys to the InputConnection, fetching it from connectionProvider
 * on every call, so a null connection turns each action into a no-op or false. insertWithSpacing
 * looks at the character just before and just after the cursor and adds a leading or trailing
 * space around the text. Backspace repeat runs on a lazily created handler: startResetTimer
 * deletes once and posts a BackspaceRepeat runnable, and cancelResetTimer removes it.
 */
package app.dictation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import androidx.activity.BackspaceRepeat
import app.flow.ArgumentForwarder

class TextInserter(
    @JvmField val connectionProvider: () -> InputConnection?,
) {
    /**
     * Created only on first use; cancelResetTimer touches it only when a runnable is pending.
     */
    val handlerProvider: Lazy<Handler> = lazy { MainThreadHandler.INSTANCE.invoke() as Handler }

    /**
     * The runnable currently posted, kept so cancelResetTimer can remove exactly that callback.
     */
    private var resetJob: BackspaceRepeat? = null
    var resetDelay = BACKSPACE_INITIAL_DELAY_MS

    fun deleteBackward() {
        val ic = connectionProvider()
        ic?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        ic?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }

    fun insertWithSpacing(
        text: String,
        addTrailingSpace: Boolean,
        isActiveTarget: () -> Any?,
    ): Boolean {
        val ic = connectionProvider() ?: return false
        val before = CursorTextProvider(ic, 0)
        val after = CursorTextProvider(ic, 1)
        val activeBeforeReadProvider = ConnectionCheck(this, ic, isActiveTarget)
        val commitText = ArgumentForwarder(4, ic)
        // A false result here or a null read aborts with false before anything is committed.
        if (!(activeBeforeReadProvider() as Boolean)) return false

        val b = before() as CharSequence?
            ?: return false
        val a = after() as CharSequence? ?: return false

        // Checked again after both reads, so a change while reading commits nothing.
        if (!(activeBeforeReadProvider() as Boolean)) return false

        val beforeStr = b.toString()
        val afterStr = a.toString()
        val beforeChar = beforeStr.lastOrNull()
        val afterChar = afterStr.firstOrNull()
        // Leading space only after a letter, digit or SENTENCE_ENDINGS character: after "Hello"
        // the text gets a leading space, but after "(" or a space, or at the start of the field,
        // it does not.
        val prefix = beforeChar != null &&
                (beforeChar.isLetterOrDigit() || beforeChar in SENTENCE_ENDINGS)
        // Trailing space when requested and the cursor is at the end or before ordinary text; none
        // before whitespace, a non-breaking space or NO_SPACE_BEFORE punctuation, so "word" before
        // "," stays "word".
        val suffix = when {
            !addTrailingSpace -> false
            afterChar == null -> true
            afterChar.isWhitespace() || afterChar == '\u00A0' || afterChar in NO_SPACE_BEFORE -> false
            else -> true
        }

        val insertion = StringBuilder()
        if (prefix) insertion.append(' ')
        insertion.append(text)
        if (suffix) insertion.append(' ')

        return commitText(insertion.toString()) as Boolean
    }

    /**
     * Inside one batch edit, removes exactly one space before the cursor (a tab or other character
     * is kept), then commits with the cursor after the text.
     */
    fun commitTextSmart(text: String) {
        val ic = connectionProvider() ?: return
        ic.beginBatchEdit()

        // Drop a single space right before the cursor so the text attaches to the previous word.
        val textBefore = ic.getTextBeforeCursor(1, 0)
        if (textBefore != null && textBefore.length == 1 && textBefore[0] == ' ') {
            ic.deleteSurroundingText(1, 0)
        }

        ic.commitText(text, 1)
        ic.endBatchEdit()
    }

    fun pasteClipboard(context: Context) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData? = clipboardManager.primaryClip
        // Only the first clip item is used, coerced to text; a missing, empty or blank-to-empty
        // clip commits nothing.
        val text = clipData?.takeIf { it.itemCount > 0 }
            ?.getItemAt(0)
            ?.coerceToText(context)
            ?.toString()
        if (!text.isNullOrEmpty()) {
            connectionProvider()?.commitText(text, 1)
        }
    }

    fun performEnter(enter: Command) {
        when (enter) {
            // EMPTY sends a raw ENTER key pair, an Action runs its editor action id, and any other
            // command is ignored.
            EmptyCommand.EMPTY -> {
                connectionProvider()?.run {
                    sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                    sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
                }
            }

            is Action -> {
                connectionProvider()?.performEditorAction(enter.id)
            }

            else -> Unit
        }
    }

    fun performEditorAction(action: Action?): Boolean {
        return connectionProvider()?.let { ic ->
            action?.id?.let { ic.performEditorAction(it) } ?: run {
                val now = SystemClock.uptimeMillis()
                val sentDown = ic.sendKeyEvent(
                    KeyEvent(
                        now,
                        now,
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_ENTER,
                        0,
                        KeyEvent.META_CTRL_ON,
                    )
                )
                val sentUp = ic.sendKeyEvent(
                    KeyEvent(
                        now,
                        now,
                        KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_ENTER,
                        0,
                        KeyEvent.META_CTRL_ON,
                    )
                )
                sentDown && sentUp
            }
        } ?: false
    }

    fun startResetTimer() {
        // Cancelling first keeps at most one repeat runnable posted.
        cancelResetTimer()
        deleteBackward()
        resetDelay = BACKSPACE_INITIAL_DELAY_MS

        resetJob = BackspaceRepeat(14, this)

        // The first repeat fires BACKSPACE_INITIAL_DELAY_MAX_MS (500 ms) after the immediate
        // delete.
        handlerProvider.value.postDelayed(resetJob!!, BACKSPACE_INITIAL_DELAY_MAX_MS)
    }

    fun cancelResetTimer() {
        resetJob?.let { handlerProvider.value.removeCallbacks(it) }
        resetJob = null
    }

    private companion object {
        private const val BACKSPACE_INITIAL_DELAY_MS = 120L
        private const val BACKSPACE_INITIAL_DELAY_MAX_MS = 500L
        /**
         * Characters after which a leading space is added, besides letters and digits.
         */
        private const val SENTENCE_ENDINGS = ".,;:!?…)]}»”’%"
        /**
         * Characters before which no trailing space is added.
         */
        private const val NO_SPACE_BEFORE = ".,;:!?)]}\u00BB\"'\u201D\u2019\u2026"
    }
}
