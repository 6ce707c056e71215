/*
 * Predicate checking whether dictation may still act for the captured session token.
 */
package app.dictation

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod

class IsSessionActive(
    private val sessionToken: Long,
    private val inputMethod: DictationInputMethod,
) : () -> Boolean {

    override fun invoke(): Boolean {
        val e = inputMethod
        val l = e.editorSessionToken
        // False when there is no editor token, the token differs, the keyboard is hidden, or voice
        // is blocked.
        return l != null && sessionToken == l && e.keyboardVisible && !e.isVoiceBlocked()
    }
}
