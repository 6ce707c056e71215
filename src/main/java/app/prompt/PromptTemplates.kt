package app.prompt

/**
 * Built-in post-processing prompts against the stored ones.
 */
object PromptTemplates {
    /** The stored prompt wins; an empty one takes the built-in prompt. */
    @JvmStatic
    fun combine(stored: String, builtin: String): String = stored.ifBlank { builtin }
}
