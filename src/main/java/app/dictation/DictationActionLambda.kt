/*
 * Packs eighteen input-method actions into one no-argument function object, and the variant fixed
 * at construction picks the branch each invoke runs. Most branches read state from
 * DictationInputMethod or forward to one of its methods and return that value. Branch 14 moves the
 * text-action instruction field into the quick-correction panel and returns Unit. Any variant
 * outside 0 to 16 yields a LayoutInflater cloned for the input method's context.
 */
package app.dictation

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import app.settings.AdvancedOptionsStore
import app.locale.PromptDefaults
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod

class DictationActionLambda(
    private val inputMethod: DictationInputMethod,
    private val variant: Int
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> AdvancedOptionsStore(inputMethod)
        // True when voice input is not blocked; variant 10 also requires the keyboard to be
        // visible.
        1 -> !inputMethod.isVoiceBlocked()
        2 -> DictationPanel.`showMessage$default`(
            inputMethod.panel, inputMethod.panel.statusText.context.getString(R.string.status_password_field),
            ConfirmDialogKind.PASSWORD_FIELD, 2
        )
        3 -> inputMethod.openSettings()
        4 -> inputMethod.editorSessionToken
        5 -> inputMethod.invalidateAutoSend()
        6 -> inputMethod.currentInputConnection
        7 -> inputMethod.currentInputConnection
        8 -> inputMethod.currentInputEditorInfo
        9 -> inputMethod.editorSessionToken
        10 -> inputMethod.keyboardVisible && !inputMethod.isVoiceBlocked()
        11 -> inputMethod.currentInputConnection
        // The codes of the offered languages, once the settings are loaded.
        12 -> inputMethod.orchestrator.currentSettings?.let {
            // The inner it shadows the settings, which only gate the result, so null settings give
            // an empty list.
            PromptDefaults.languages.map { it.code }
        } ?: emptyList<String>()
        // Performs the Enter action chosen for the current editor's info.
        13 -> inputMethod.keystrokes.performEnter(inputMethod.enterFor(inputMethod.currentInputEditorInfo))
        14 -> {
            inputMethod.textActionsPanel?.let { textActions ->
                inputMethod.quickCorrectionPanel?.let { correction ->
                    val onDone = TextActionRunner(textActions, 0)
                    val editor = textActions.instructionInput
                    // Move the instruction field into the correction panel and drive it from the keyboard
                    if (correction.editor == null) {
                        correction.dismissPopup()
                        correction.editor = editor
                        // Stores the field's former parent, child index and layout params on the
                        // correction panel; without a ViewGroup parent the index is -1 and no
                        // removal happens.
                        val parent: ViewParent? = editor.parent
                        val group = parent as? ViewGroup
                        correction.editorParent = group
                        correction.editorIndex = group?.indexOfChild(editor) ?: -1
                        correction.editorLayoutParams = editor.layoutParams
                        correction.editorParent?.removeView(editor)
                        // Keeps the system soft keyboard from appearing when the moved field gains
                        // focus.
                        editor.showSoftInputOnFocus = false
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            correction.computeEditorHeight()
                        )
                        params.marginStart = correction.dp(6)
                        params.marginEnd = correction.dp(6)
                        correction.topRows.addView(editor, params)
                        correction.pendingCommit = onDone
                        editor.requestFocus()
                        // The correction panel types through a connection opened on the field with
                        // a plain multi-line text input type.
                        val info = EditorInfo()
                        info.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        correction.inputConnection = editor.onCreateInputConnection(info)
                        correction.rebuild()
                        correction.show()
                        // Places the cursor after the existing instruction text.
                        editor.setSelection(editor.text.length)
                    }
                }
            }
            Unit
        }
        15 -> {
            inputMethod.panel.updateSilenceToggle(inputMethod.orchestrator.endpointerEnabled)
            inputMethod.refreshPostProcessingUI()
            inputMethod.refreshLanguageKey()
        }
        16 -> inputMethod.requestMicPermission()
        else -> LayoutInflater.from(inputMethod.baseContext).cloneInContext(inputMethod)
    }
}
