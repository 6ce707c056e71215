package app.settings

/**
 * The speech and keyboard settings of the setup form, one field per stored key. Readers also use
 * the other names below for the same fields.
 */
data class Settings(
    @JvmField val apiKey: String,
    @JvmField val endpoint: String,
    @JvmField val model: String,
    @JvmField val language: String,
    @JvmField val activeLanguage: String,
    @JvmField val autoRecord: Boolean,
    @JvmField val addTrailingSpace: Boolean,
    @JvmField val prompt: String,
    @JvmField val singleWordStripPunct: Boolean,
    @JvmField val returnToPreviousKeyboard: Boolean,
    @JvmField val silenceAutoStopEnabled: Boolean,
    @JvmField val silenceAutoStopPauseMs: Int,
    @JvmField val autoSendAfterSilenceEnabled: Boolean,
    @JvmField val recordingSounds: Boolean,
    @JvmField val microphoneHaptics: Boolean,
) {
    @JvmField val stopOnSilence: Boolean = silenceAutoStopEnabled

    val addSpace: Boolean get() = addTrailingSpace
    val silenceAutoStop: Boolean get() = silenceAutoStopEnabled
    val autoSendAfterSilence: Boolean get() = autoSendAfterSilenceEnabled
    val resolvedLanguage: String get() = speechLanguage()

    // The form has no option and no stored key for ducking or pausing other media during a
    // capture, so the orchestrator's two switches stay off.
    val duckAudio: Boolean get() = false
    val pauseMedia: Boolean get() = false
    val autoSave: Boolean get() = autoRecord

    // The language chosen last on the keyboard wins; with none chosen the form's language is used.
    fun speechLanguage(): String = activeLanguage.ifBlank { language }

    fun activeLanguage(): String = speechLanguage()
}
