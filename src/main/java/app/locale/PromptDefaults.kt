package app.locale

/**
 * Per-language defaults: the offered languages, their speech language and transcription prompt.
 */
object PromptDefaults {
    @JvmField
    val languages: List<LanguageOption> = listOf(
        LanguageOption("en", "en", "Hello, how are you? I'm fine, thank you."),
        LanguageOption("ru", "ru", "Привет, как дела? Всё хорошо, спасибо."),
    )

    @JvmField
    val LANGUAGES: List<LanguageOption> = languages

    /** The defaults of a language code, or null when the language is not offered. */
    @JvmStatic
    fun forLanguage(code: String): LanguageOption? = languages.firstOrNull { it.code == code }

    /** The transcription prompt: the user's instructions, or the language's default when blank. */
    @JvmStatic
    fun promptFor(language: String, promptInstructions: String): String =
        promptInstructions.ifBlank { forLanguage(language)?.prompt ?: "" }

    @JvmStatic
    fun forLanguage(language: String, vocabulary: String): String = promptFor(language, vocabulary)
}
