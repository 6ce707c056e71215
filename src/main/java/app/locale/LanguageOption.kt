package app.locale

/**
 * A language the app offers, with the defaults used when it is the system language: the speech
 * language and the transcription prompt.
 */
data class LanguageOption(
    @JvmField val code: String,
    @JvmField val speechLanguage: String,
    @JvmField val prompt: String,
)
