package app.dictation

import app.settings.ModelConfig

/**
 * Builds the request of a text action on the selected [text]: the task of the [mode] (the stored
 * fix prompt, a translation into the configured language, or the user's own [instruction]), the
 * user's [vocabulary] when there is any, the stored output rule, then the text itself.
 */
fun buildTextActionPrompt(
    mode: TextActionMode,
    text: String,
    config: ModelConfig,
    instruction: String,
    vocabulary: String,
): String {
    val task = when (mode) {
        TextActionMode.FIX -> config.promptFix
        TextActionMode.TRANSLATE -> "Translate the text into ${config.translateLang}."
        TextActionMode.CUSTOM -> instruction
    }
    // Vocabulary comes one word or phrase a line; blank lines are dropped.
    val words = vocabulary.lines().map { it.trim() }.filter { it.isNotEmpty() }
    return buildString {
        append(task.trim())
        if (words.isNotEmpty()) {
            append("\n\nKeep the spelling of these words: ")
            append(words.joinToString(", "))
        }
        if (config.promptSuffix.isNotBlank()) {
            append("\n\n")
            append(config.promptSuffix.trim())
        }
        append("\n\nText:\n")
        append(text)
    }
}
