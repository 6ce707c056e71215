package com.lantarix.voicekeyboard.feature.ime

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.AudioRecorder
import app.di.AppModule
import app.dictation.Action
import app.dictation.ActionState
import app.dictation.ApiKeyValidator
import app.dictation.AutoSendRequest
import app.dictation.CancelCapture
import app.dictation.CaptureOrchestrator
import app.dictation.CapturingState
import app.dictation.Command
import app.dictation.CompactKeyboardController
import app.dictation.DictationActionLambda
import app.dictation.DictationButtonClickListener
import app.dictation.DictationCallback
import app.dictation.DictationClickListener
import app.dictation.DictationLongClickListener
import app.dictation.DictationPanel
import app.dictation.DictationTask
import app.dictation.DiscardFailedRecordings
import app.dictation.EmptyCommand
import app.dictation.ErrorStateHandler
import app.dictation.PanelUpdateLambda
import app.dictation.PendingTextsPanel
import app.dictation.QuickCorrectionPanel
import app.dictation.SettingsSyncer
import app.dictation.SilenceAutoStop
import app.dictation.TextActionsPanel
import app.dictation.TextInserter
import app.dictation.ToggleCapture
import app.dictation.TouchDispatcher
import app.dictation.WritingAction
import app.dictation2.DictationCheck
import app.locale.PromptDefaults
import app.settings.AdvancedOptionsStore
import app.settings.Settings
import app.settings.ToggleStates
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity
import com.lantarix.voicekeyboard.feature.setup.SetupActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The keyboard. It inflates the keyboard layout into CompactKeyboardController's container, builds
 * the capture orchestrator, the panels and the key handling with the DictationActionLambda /
 * PanelUpdateLambda callbacks, tracks the editor session and password fields, delivers dictated
 * text and returns to the previous keyboard when asked to.
 */
class DictationInputMethod : InputMethodService() {

    companion object {
        /** Cancel: drops the running capture and its queued work. */
        @JvmStatic
        fun onCancelClick(ime: DictationInputMethod, view: View) {
            ime.orchestrator.handleEvent(CancelCapture)
        }

        /** Enter: the editor's action, or a plain Enter key. */
        @JvmStatic
        fun onEnterClick(ime: DictationInputMethod, view: View) {
            ime.keystrokes.performEnter(ime.enterFor(ime.currentInputEditorInfo))
        }

        /** Send: the editor's send action, or Ctrl+Enter without one. */
        @JvmStatic
        fun onSendClick(ime: DictationInputMethod, view: View) {
            DictationCheck(ime, 3, ime.sendActionFor(ime.currentInputEditorInfo)).invoke()
        }

        /** Previous keyboard. */
        @JvmStatic
        fun onPreviousKeyboardClick(ime: DictationInputMethod, view: View) {
            ime.switchToPreviousInputMethod()
        }

        @JvmStatic
        fun onSettingsClick(ime: DictationInputMethod, view: View) {
            ime.openSettings()
        }

        /** Language key: the next offered language becomes the dictation language. */
        @JvmStatic
        fun onLanguageClick(ime: DictationInputMethod, view: View) {
            val codes = PromptDefaults.languages.map { it.code }
            if (codes.isEmpty()) return
            val current = ime.orchestrator.switchLanguage("")
            val next = codes[(codes.indexOf(current) + 1) % codes.size]
            ime.orchestrator.switchLanguage(next)
            ime.panel.showLanguageCode(next, codes.size > 1)
        }

        /** Auto-stop on silence on or off; saved once any earlier settings save is done. */
        @JvmStatic
        fun onSilenceAutoStopClick(ime: DictationInputMethod, view: View) {
            val enabled = !ime.orchestrator.endpointerEnabled
            ime.orchestrator.endpointerEnabled = enabled
            ime.panel.updateSilenceToggle(enabled)
            val previous = CaptureOrchestrator.settingsSaveJob
            CaptureOrchestrator.settingsSaveJob = ime.scope.launch {
                SilenceAutoStop(previous, ime.orchestrator, enabled).run()
            }
        }

        @JvmStatic
        fun onQuickCorrectionClick(ime: DictationInputMethod, view: View) {
            ime.textActionsPanel?.hide()
            ime.quickCorrectionPanel?.show()
        }

        @JvmStatic
        fun onTextActionsClick(ime: DictationInputMethod, view: View) {
            ime.quickCorrectionPanel?.hide()
            ime.textActionsPanel?.show()
        }

        /** Retry badge: sends the parked recordings again (or asks for an API key). */
        @JvmStatic
        fun onRetryClick(ime: DictationInputMethod, view: View) {
            ime.scope.launch { ApiKeyValidator(ime.orchestrator).run() }
        }

        /** Clipboard bar: pastes the clipboard and hides the bar. */
        @JvmStatic
        fun onClipboardBarClick(ime: DictationInputMethod, view: View) {
            ime.keystrokes.pasteClipboard(ime)
            ime.panel.clipboardBar.visibility = View.GONE
        }

        /** Status line: leads to the fix of the error it shows. */
        @JvmStatic
        fun onStatusClick(ime: DictationInputMethod, view: View) {
            val state = ime.orchestrator.state
            if (state is app.dictation.FailedState) {
                when (state.reasonRes) {
                    R.string.error_mic_permission -> ime.requestMicPermission()
                    R.string.error_api_key_missing -> ime.openSettings()
                }
            }
        }

        /** Not bound in this layout: the keyboard picker. */
        @JvmStatic
        fun onKeyboardPickerClick(ime: DictationInputMethod, view: View) {
            (ime.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }

        /** Not bound in this layout: closes whichever overlay is open. */
        @JvmStatic
        fun onCloseOverlaysClick(ime: DictationInputMethod, view: View) {
            ime.quickCorrectionPanel?.hide()
            ime.textActionsPanel?.hide()
        }

        /** Not bound in this layout: hides the keyboard. */
        @JvmStatic
        fun onHideKeyboardClick(ime: DictationInputMethod, view: View) {
            ime.requestHideSelf(0)
        }

        /** Not bound in this layout: the next keyboard. */
        @JvmStatic
        fun onNextKeyboardClick(ime: DictationInputMethod, view: View) {
            ime.switchToNextInputMethod(false)
        }

        /** Previous-keyboard key held: the keyboard picker. */
        @JvmStatic
        fun onPreviousKeyboardLongClick(ime: DictationInputMethod, view: View): Boolean {
            onKeyboardPickerClick(ime, view)
            return true
        }

        /** Language key held: the settings. */
        @JvmStatic
        fun onLanguageLongClick(ime: DictationInputMethod, view: View): Boolean {
            ime.openSettings()
            return true
        }

        /** Retry badge held: discards the failed recordings. */
        @JvmStatic
        fun onRetryLongClick(ime: DictationInputMethod, view: View): Boolean {
            ime.scope.launch {
                DiscardFailedRecordings(AppModule.getProcessingQueue(), PanelUpdateLambda(ime, 12).unit()).run()
            }
            return true
        }

        /** Mic held: the quick correction keys. */
        @JvmStatic
        fun onMicLongClick(ime: DictationInputMethod, view: View): Boolean {
            onQuickCorrectionClick(ime, view)
            return true
        }

        /** A post-processing toggle: flips its mode and stores the modes. */
        @JvmStatic
        fun onWritingActionClick(ime: DictationInputMethod, action: WritingAction, view: View) {
            val t = ime.toggles
            val next = ToggleStates(
                t.fixActive != (action == WritingAction.FIX),
                t.shortenActive != (action == WritingAction.SHORTEN),
                t.emojiActive != (action == WritingAction.EMOJI),
                t.rhymeActive != (action == WritingAction.RHYME),
                t.translateActive != (action == WritingAction.TRANSLATE),
                t.terminalActive != (action == WritingAction.TERMINAL),
            )
            ime.toggles = next
            ime.styleToggles()
            val previous = CaptureOrchestrator.settingsSaveJob
            CaptureOrchestrator.settingsSaveJob = ime.scope.launch {
                previous?.join()
                SettingsSyncer(ime.orchestrator, next).run()
            }
            // The reload joins the save job, so it may not be part of it.
            ime.scope.launch { ime.orchestrator.loadPreferences() }
        }

        /** Mic: starts or stops a capture. */
        @JvmStatic
        fun onActionStateClick(ime: DictationInputMethod, state: ActionState, view: View) {
            state.action = null
            ime.orchestrator.handleEvent(ToggleCapture.INSTANCE)
        }

        /** Backspace clicked without a touch (accessibility): deletes one character. */
        @JvmStatic
        fun onTouchFlagClick(ime: DictationInputMethod, handledTouch: Ref.BooleanRef, view: View) {
            if (!handledTouch.element) {
                ime.keystrokes.deleteBackward()
            }
        }

        /** Mic touched: remembers the capture running at touch-down; the click does the work. */
        @JvmStatic
        fun handleActionTouch(ime: DictationInputMethod, state: ActionState, view: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                state.action = ime.orchestrator.state as? CapturingState
            }
            return false
        }

        /** Backspace held: deletes at once, then repeats until released. */
        @JvmStatic
        fun handleHoldTouch(ime: DictationInputMethod, handledTouch: Ref.BooleanRef, view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    view.isPressed = true
                    ime.keystrokes.startResetTimer()
                }
                MotionEvent.ACTION_UP -> {
                    view.isPressed = false
                    ime.keystrokes.cancelResetTimer()
                    handledTouch.element = true
                    try {
                        view.performClick()
                    } finally {
                        handledTouch.element = false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false
                    ime.keystrokes.cancelResetTimer()
                }
                else -> return false
            }
            return true
        }

        /** The return check: back to the previous keyboard once the work is done, if so set. */
        @JvmStatic
        fun runReturnCheck(ime: DictationInputMethod) {
            val settings = ime.settings ?: return
            if (settings.returnToPreviousKeyboard && !ime.returnSuspended && ime.keyboardVisible &&
                ime.panel.queueSize == 0 && ime.orchestrator.state !is CapturingState
            ) {
                ime.switchToPreviousInputMethod()
            }
        }

        /** Shows the clipboard's text in the clipboard bar, for one-tap paste. */
        @JvmStatic
        fun showClipboardBar(ime: DictationInputMethod) {
            val clipboard = ime.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(ime)?.toString()
            ime.panel.clipboardText.text = text ?: ""
            ime.panel.clipboardBar.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        private fun PanelUpdateLambda.unit(): (Int) -> Unit = { this(it) }
    }

    lateinit var panel: DictationPanel
    lateinit var orchestrator: CaptureOrchestrator
    lateinit var keystrokes: TextInserter
    @JvmField var quickCorrectionPanel: QuickCorrectionPanel? = null
    @JvmField var textActionsPanel: TextActionsPanel? = null
    var pendingTextsPanel: PendingTextsPanel? = null
    private var compactController: CompactKeyboardController? = null

    /** Changes with every new editor the keyboard is shown for; dictations carry it to their field. */
    @JvmField var editorSessionToken: Long? = null
    var keyboardVisible = false
    private var passwordField = false
    private var sessionCounter = 0L
    private var autoSend: AutoSendRequest? = null
    private var returnSuspended = false
    private var toggles = ToggleStates(false, false, false, false, false, false)
    private var settings: Settings? = null
    private val handler = Handler(Looper.getMainLooper())
    private val returnCheck = DictationTask(this, 0)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Suppress("UNCHECKED_CAST")
    private fun <T> action(variant: Int): T = DictationActionLambda(this, variant) as T

    @Suppress("UNCHECKED_CAST")
    private fun <T> update(variant: Int): T = PanelUpdateLambda(this, variant) as T

    /** The keys, messages and panels take the UI language, as the app's screens do. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(androidx.emoji2.text.m_2.g(newBase))
    }

    override fun onCreateInputView(): View {
        val inflater = DictationActionLambda(this, -1).invoke() as LayoutInflater
        val root = inflater.inflate(R.layout.keyboard_view, null) as ConstraintLayout
        val controller = CompactKeyboardController(root)
        compactController = controller
        val container = controller.container
        panel = DictationPanel(container)
        keystrokes = TextInserter(action(6))
        if (!::orchestrator.isInitialized) {
            orchestrator = CaptureOrchestrator(
                this,
                AppModule.getPrefsRepository(),
                AppModule.getProcessingQueue(),
                AudioRecorder(this),
                DictationCallback(this),
                update(7),
                update(8),
                update(9),
                update(10),
                update(11),
                action(15),
                action(16),
                action(1),
                action(2),
                action(3),
                update(0),
                action(9),
                update(1),
                action(5),
            ) {}
        }
        quickCorrectionPanel = QuickCorrectionPanel(
            container,
            DictationActionLambda(this, 11),
            DictationActionLambda(this, 12),
            DictationActionLambda(this, 13),
            PanelUpdateLambda(this, 5),
            PanelUpdateLambda(this, 3),
        )
        pendingTextsPanel = PendingTextsPanel(
            container,
            AppModule.getPendingTranscripts(),
            AppModule.getPrefsRepository().savedActionsLeftFlow,
            PanelUpdateLambda(this, 2),
            PanelUpdateLambda(this, 4),
        )
        textActionsPanel = TextActionsPanel(container, action(7), DictationActionLambda(this, 14), action(4))
        bindKeys(root)
        return container
    }

    private fun bindKeys(root: View) {
        fun click(id: Int, handler: Int) = root.findViewById<View>(id)!!.setOnClickListener(DictationButtonClickListener(this, handler))
        fun longClick(id: Int, handler: Int) = root.findViewById<View>(id)!!.setOnLongClickListener(DictationLongClickListener(this, handler))
        click(R.id.btnCancel, 0)
        click(R.id.btnEnter, 1)
        click(R.id.btnSend, 2)
        click(R.id.btnPreviousKeyboard, 3)
        click(R.id.btnSettings, 4)
        click(R.id.btnLanguage, 5)
        click(R.id.btnSilenceAutoStop, 6)
        click(R.id.btnQuickCorrection, 7)
        click(R.id.btnTextActions, 8)
        click(R.id.btnRetry, 9)
        click(R.id.clipboardBar, 10)
        click(R.id.statusText, 11)
        longClick(R.id.btnPreviousKeyboard, 0)
        longClick(R.id.btnLanguage, 1)
        longClick(R.id.btnRetry, 2)
        longClick(R.id.btnMic, 3)
        val micState = ActionState()
        panel.micButton.setOnClickListener(DictationClickListener(this, 1, micState))
        panel.micButton.setOnTouchListener(TouchDispatcher(this, 0, micState))
        val handledTouch = Ref.BooleanRef()
        val backspace = root.findViewById<View>(R.id.btnBackspace)!!
        backspace.setOnClickListener(DictationClickListener(this, 2, handledTouch))
        backspace.setOnTouchListener(TouchDispatcher(this, 1, handledTouch))
        val modes = mapOf(
            panel.ppFixButton to WritingAction.FIX,
            panel.ppShortenButton to WritingAction.SHORTEN,
            panel.ppEmojiButton to WritingAction.EMOJI,
            panel.ppRhymeButton to WritingAction.RHYME,
            panel.ppTranslateButton to WritingAction.TRANSLATE,
            panel.ppTerminalButton to WritingAction.TERMINAL,
        )
        modes.forEach { (button, mode) -> button.setOnClickListener(DictationClickListener(this, 0, mode)) }
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        if (!restarting || editorSessionToken == null) {
            invalidateAutoSend()
            editorSessionToken = ++sessionCounter
        }
        keyboardVisible = true
        returnSuspended = false
        passwordField = info != null && isPasswordType(info.inputType)
        panel.passwordMode = passwordField
        panel.updateMicDimming()
        // The advanced options show the quick-correction and text-actions keys.
        val options = AdvancedOptionsStore(this).prefs
        val root = panel.micButton.rootView
        root.findViewById<View>(R.id.btnQuickCorrection)!!.visibility = if (options.getBoolean("quick_correction_enabled", false)) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.btnTextActions)!!.visibility = if (options.getBoolean("text_actions_enabled", false)) View.VISIBLE else View.GONE
        if (panel.state !is CapturingState) panel.updateStatus()
        handler.post(DictationTask(this, 1))
        scope.launch {
            ErrorStateHandler(orchestrator).run()
            refreshPostProcessingUI()
            refreshLanguageKey()
        }
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        keyboardVisible = false
        quickCorrectionPanel?.hide()
        textActionsPanel?.hide()
        // Leaving the field ends a capture; what was said is still transcribed.
        if (::orchestrator.isInitialized && orchestrator.state is CapturingState) {
            orchestrator.handleEvent(ToggleCapture.INSTANCE)
        }
        super.onFinishInputView(finishingInput)
    }

    override fun onDestroy() {
        if (::orchestrator.isInitialized) orchestrator.release()
        scope.cancel()
        super.onDestroy()
    }

    private fun isPasswordType(inputType: Int): Boolean {
        val variation = inputType and InputType.TYPE_MASK_VARIATION
        return when (inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_TEXT -> variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            InputType.TYPE_CLASS_NUMBER -> variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
            else -> false
        }
    }

    /** No voice input into password fields. */
    fun isVoiceBlocked(): Boolean = passwordField

    /** Puts dictated text into the field it was spoken for; then sends, when auto-send asked to. */
    fun acceptDictation(text: String, addTrailingSpace: Boolean, editorToken: Long, request: AutoSendRequest?): Boolean {
        val inserted = keystrokes.insertWithSpacing(text, addTrailingSpace, DictationCheck(this, 4, editorToken))
        if (inserted && request != null && request.active && editorToken == editorSessionToken) {
            request.active = false
            DictationCheck(this, 3, sendActionFor(currentInputEditorInfo)).invoke()
        }
        return inserted
    }

    /** A new auto-send request for the capture that starts; the previous one is dropped. */
    fun prepareAutoSend(armed: Boolean): AutoSendRequest {
        invalidateAutoSend()
        return AutoSendRequest(armed).also { autoSend = it }
    }

    fun invalidateAutoSend() {
        autoSend?.active = false
        autoSend = null
    }

    fun openSettings() {
        startActivity(Intent(this, SetupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun requestMicPermission() {
        startActivity(Intent(this, MicrophonePermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** What Enter does in [info]: its IME action, or a plain Enter key (multi-line or no action). */
    fun enterFor(info: EditorInfo?): Command {
        if (info == null || info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) return EmptyCommand.EMPTY
        val id = info.imeOptions and EditorInfo.IME_MASK_ACTION
        return when {
            info.actionId != 0 -> Action(info.actionId, info.actionLabel)
            id != EditorInfo.IME_ACTION_NONE && id != EditorInfo.IME_ACTION_UNSPECIFIED -> Action(id, info.actionLabel)
            else -> EmptyCommand.EMPTY
        }
    }

    /** The editor's send (or other declared) action; null means Ctrl+Enter. */
    fun sendActionFor(info: EditorInfo?): Action? = enterFor(info) as? Action

    /** Loads the modes and shows them on the toggle row. */
    fun refreshPostProcessingUI() {
        scope.launch {
            val store = AppModule.getPrefsRepository()
            toggles = store.loadFeatureFlags()
            val config = store.loadPostprocessing()
            settings = store.loadVoiceSettings()
            panel.ppToggleRow.visibility = if (config.enabled) View.VISIBLE else View.GONE
            val terminal = if (config.terminalVisible) View.VISIBLE else View.GONE
            panel.ppTerminalButton.visibility = terminal
            panel.ppTerminalSpacer.visibility = terminal
            styleToggles()
        }
    }

    private fun styleToggles() {
        DictationPanel.styleToggleKey(panel.ppFixButton, toggles.fixActive)
        DictationPanel.styleToggleKey(panel.ppShortenButton, toggles.shortenActive)
        DictationPanel.styleToggleKey(panel.ppEmojiButton, toggles.emojiActive)
        DictationPanel.styleToggleKey(panel.ppRhymeButton, toggles.rhymeActive)
        DictationPanel.styleToggleKey(panel.ppTerminalButton, toggles.terminalActive)
        panel.ppTranslateButton.isSelected = toggles.translateActive
        panel.ppTranslateButton.setBackgroundResource(if (toggles.translateActive) R.drawable.toggle_key_bg_active else R.drawable.toggle_key_bg)
        // Terminal mode allows the compact layout where the advanced option asks for it.
        compactController?.let {
            it.allowCompact = toggles.terminalActive && AdvancedOptionsStore(this).prefs.getBoolean("compact_terminal", false)
            it.container.requestLayout()
        }
    }

    /** Shows the dictation language on the language key when more than one is offered. */
    fun refreshLanguageKey() {
        val code = orchestrator.switchLanguage("")
        panel.showLanguageCode(code, code.isNotBlank() && PromptDefaults.languages.size > 1)
    }

    /** Queue empty: checks a moment later whether to return to the previous keyboard. */
    fun postReturnCheck() {
        handler.removeCallbacks(returnCheck)
        handler.postDelayed(returnCheck, 500L)
    }

    /** Stays on this keyboard until the next field (the quick correction keys are in use). */
    fun suspendAutomaticReturn() {
        returnSuspended = true
    }
}
