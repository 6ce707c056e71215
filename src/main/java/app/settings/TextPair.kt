package app.settings

/**
 * The post-processing vocabulary text and the stored replacement rules (JSON).
 */
data class TextPair(
    @JvmField val postprocessingVocabulary: String,
    @JvmField val postprocessingTextReplacements: String,
)
