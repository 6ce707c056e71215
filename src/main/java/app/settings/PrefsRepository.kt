package app.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.flow.PreferenceDataStore
import app.prompt.PromptTemplates
import app.vocabulary.RuleCodec
import app.defaults.PromptDefaults
import com.lantarix.voicekeyboard.R
import java.util.Locale
import kotlinx.coroutines.flow.first

// Settings repository backed by the preferences DataStore.
class PrefsRepository(val context: Context) {

    /**
     * Wraps the same data flow that the suspend loaders below read directly.
     */
    val store: PreferenceDataStore = PreferenceDataStore(context.store.properties.data)

    // --- Flags ---

    suspend fun isMicDisclosureAccepted(): Boolean = context.store.properties.data.first()[MicDisclosureAccepted] ?: false

    /**
     * An unset flag reads as false.
     */
    suspend fun isMicPermissionDeniedForever(): Boolean = context.store.properties.data.first()[MicPermissionDeniedForever] ?: false
    suspend fun isUpdateCheckEnabled(): Boolean = context.store.properties.data.first()[UpdateCheckEnabled] ?: false
    suspend fun isUpdateConsentShown(): Boolean = context.store.properties.data.first()[UpdateConsentShown] ?: false

    // --- VoiceSettings ---
    // Speech language and prompt default to the system locale's presets,
    // falling back to string resources like the other defaults.

    suspend fun loadVoiceSettings(): VoiceSettings {
        // first() takes one snapshot, so every field below comes from the same stored state.
        val prefs = context.store.properties.data.first()
        // Only the language code is used, so a regional locale picks the same presets as its base
        // language.
        val sysLang = Locale.getDefault().language
        val presets = PromptDefaults
        val localeDefaults = presets.forLanguage(sysLang)
        // When the system language has no presets, the speech language and prompt come from string
        // resources. A value the user has stored always wins over both.
        val defaultSpeechLang = localeDefaults?.speechLanguage ?: context.getString(R.string.default_language)
        val defaultPostprocessingPrompt = localeDefaults?.postprocessingPrompt ?: context.getString(R.string.default_prompt)
        // The pause is clamped to 300..3000 ms and then rounded to the nearest 100 ms, with halves
        // going up: 1249 becomes 1200, 1250 becomes 1300, and an unset value gives 1200.
        return VoiceSettings(
            apiKey = prefs[ApiKey] ?: "",
            endpoint = prefs[Endpoint] ?: context.getString(R.string.default_endpoint),
            model = prefs[Model] ?: context.getString(R.string.default_model),
            language = prefs[Language] ?: defaultSpeechLang,
            activeLanguage = prefs[ActiveLanguage] ?: "",
            autoRecord = prefs[AutoRecord] ?: false,
            addTrailingSpace = prefs[AddTrailingSpace] ?: true,
            prompt = prefs[Prompt] ?: defaultPostprocessingPrompt,
            singleWordStripPunct = prefs[SingleWordStripPunct] ?: false,
            returnToPrevious = prefs[ReturnToPreviousKeyboard] ?: false,
            autoStopOnSilence = prefs[SilenceAutoStopEnabled] ?: false,
            silenceAutoStopPauseMs = (prefs[SilenceAutoStopPauseMs] ?: 1200).coerceIn(300, 3000).let { ((it + 50) / 100) * 100 },
            autoSendAfterSilence = prefs[AutoSendAfterSilenceEnabled] ?: false,
            keyboardAliasA = prefs[AliasKeyOne] ?: false,
            keyboardAliasB = prefs[AliasKeyTwo] ?: false
        )
    }

    // --- Postprocessing ---

    suspend fun loadPostprocessing(): PostprocessingConfig {
        // An unset provider reads as "claude", the temperature as 0.3 and the translation target
        // as "en". The other text fields read as empty strings.
        val prefs = context.store.properties.data.first()
        return PostprocessingConfig(
            enabled = prefs[PpEnabled] ?: false,
            provider = prefs[PpProvider] ?: "claude",
            apiKey = prefs[PpApiKey] ?: "",
            endpoint = prefs[PpEndpoint] ?: "",
            model = prefs[PpModel] ?: "",
            temperature = prefs[PpTemperature] ?: 0.3f,
            promptFix = prefs[PpPromptFix] ?: "",
            promptShorten = prefs[PpPromptShorten] ?: "",
            promptEmoji = prefs[PpPromptEmoji] ?: "",
            promptSuffix = prefs[PpPromptSuffix] ?: "",
            translateLang = prefs[PpTranslateLang] ?: "en",
            translateModel = prefs[PpTranslateModel] ?: "",
            terminalVisible = prefs[PpTerminalVisible] ?: false,
            contextEnabled = prefs[PpContextEnabled] ?: false
        )
    }

    // --- Credentials ---
    // loadCredentials() returns only the postprocessing vocabulary;
    // loadProviderCredentials() returns the full record.

    suspend fun loadCredentials(): String = loadProviderCredentials().postprocessingVocabulary

    /**
     * Missing keys read as empty strings, never null. loadCredentials and loadProvider both depend
     * on this.
     */
    suspend fun loadProviderCredentials(): Credentials {
        val prefs = context.store.properties.data.first()
        return Credentials(
            postprocessingVocabulary = prefs[PostprocessingVocabulary] ?: "",
            postprocessingTextReplacements = prefs[TextReplacements] ?: ""
        )
    }

    // Parses the stored text replacements into rules.
    suspend fun loadProvider() = RuleCodec.parseRules(loadProviderCredentials().postprocessingTextReplacements)

    // --- FeatureFlags ---

    suspend fun loadFeatureFlags(): FeatureFlags {
        // Every processing mode is off until it is stored as on.
        val prefs = context.store.properties.data.first()
        return FeatureFlags(
            fixActive = prefs[PpFixActive] ?: false,
            shortenActive = prefs[PpShortenActive] ?: false,
            emojiActive = prefs[PpEmojiActive] ?: false,
            rhymeActive = prefs[PpRhymeActive] ?: false,
            translateActive = prefs[PpTranslateActive] ?: false,
            terminalActive = prefs[PpTerminalActive] ?: false
        )
    }

    // --- CustomPrompt ---

    suspend fun loadCustomPrompt(): String = context.store.properties.data.first()[Vocabulary] ?: ""

    // Combines the stored prompts with the built-in defaults and persists
    // the result only when it differs from what is stored.
    suspend fun syncPrompts() {
        // Reads a fresh snapshot, so the comparison below is made against what is stored right
        // now.
        val current = loadPostprocessing()
        val normalised = current.copy(
            promptFix = PromptTemplates.combine(
                current.promptFix,
                "Fix punctuation, spelling, and obvious transcription errors. Remove filler and hesitation sounds (um, uh, like, you know, \u043c\u043c\u043c, \u044d, \u043d\u0443, \u0442\u0438\u043f\u0430, euh, \u3048\u30fc\u3068). Remove false starts, stutters, and accidental repetitions (\"I\u2014 I think\", \"\u044f \u0445\u043e\u0442\u0435\u043b... \u044f \u0445\u043e\u0442\u0435\u043b \u0441\u043a\u0430\u0437\u0430\u0442\u044c\"). For self-corrections (\"wait no\", \"I meant\", \"scratch that\", \"\u043d\u0435, \u044f \u0438\u043c\u0435\u043b \u0432 \u0432\u0438\u0434\u0443\") keep only the corrected version. Preserve the speaker's voice, tone, vocabulary, and intent. Keep technical terms, proper nouns, names, and profanity exactly as spoken. Do NOT rephrase, shorten, or restructure the text. If the input is empty or only filler, output nothing."
            ),
            promptShorten = PromptTemplates.combine(
                current.promptShorten,
                "Make the text more concise: remove repetitions, filler words, and unnecessary verbosity, but keep ALL key points, details, and arguments. Remove false starts, stutters, and accidental repetitions. For self-corrections (\"wait no\", \"I meant\", \"scratch that\", \"\u043d\u0435, \u044f \u0438\u043c\u0435\u043b \u0432 \u0432\u0438\u0434\u0443\") keep only the corrected version. Preserve the author's voice, tone, and intent. Keep technical terms, proper nouns, names, and profanity exactly as spoken. Fix spelling and punctuation. If the input is empty or only filler, output nothing."
            ),
            promptEmoji = PromptTemplates.combine(
                current.promptEmoji,
                "Add relevant emoji to the text sparingly \u2014 at most 30% of sentences should get an emoji, but always at least one. Place emoji after sentence-ending punctuation (.!?) where they feel most natural and expressive. For obvious humor or sarcasm use 2-3 laughing emoji. Use only common everyday emoji. Do NOT change, rephrase, or shorten the text \u2014 only insert emoji."
            ),
            promptSuffix = PromptTemplates.combine(current.promptSuffix, "Output ONLY the resulting text, no explanations.")
        )
        // Writes only when a combined prompt differs from the stored one, so repeated calls with
        // unchanged prompts cause no DataStore edit. Only the four prompt keys can change, so only
        // they are written.
        if (normalised != current) {
            context.store.edit { prefs ->
                prefs[PpPromptFix] = normalised.promptFix
                prefs[PpPromptShorten] = normalised.promptShorten
                prefs[PpPromptEmoji] = normalised.promptEmoji
                prefs[PpPromptSuffix] = normalised.promptSuffix
            }
        }
    }

    suspend fun setAutoSave(value: Boolean) {
        context.store.edit { prefs -> prefs[MicPermissionDeniedForever] = value }
    }
}
