package app.settings

/**
 * The post-processing settings (the pp_ keys).
 */
data class ModelConfig(
    @JvmField val enabled: Boolean,
    @JvmField val provider: String,
    @JvmField val apiKey: String,
    @JvmField val endpoint: String,
    @JvmField val model: String,
    @JvmField val temperature: Float,
    @JvmField val promptFix: String,
    @JvmField val promptShorten: String,
    @JvmField val promptEmoji: String,
    @JvmField val promptSuffix: String,
    @JvmField val translateLang: String,
    @JvmField val translateModel: String,
    @JvmField val terminalVisible: Boolean,
    @JvmField val contextEnabled: Boolean,
)
