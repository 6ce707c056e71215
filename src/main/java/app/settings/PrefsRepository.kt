/*
 * Reads and writes the app's settings in the preferences DataStore reached through context.store.
 * Each loader takes one snapshot of the store with first() and maps keys into a value object,
 * filling absent keys with fixed literals, string resources or locale presets. syncPrompts reads
 * the postprocessing config, merges each prompt with a built-in template and writes back only the
 * prompt keys, and only when something changed. The remaining setters each write one key inside a
 * single edit transaction.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.PreferenceKeys.*
import app.flow.SavedActionsLeftFlag
import app.prompt.PromptTemplates
import app.vocabulary.RuleCodec
import app.locale.PromptDefaults
import com.lantarix.voicekeyboard.R
import java.util.Locale
import kotlinx.coroutines.flow.first

// Settings repository backed by the preferences DataStore.
class PrefsRepository(val context: Context) {

    /**
     * Built once per repository from the same data flow that every loader below samples with
     * first().
     */
    val savedActionsLeftFlow: SavedActionsLeftFlag = SavedActionsLeftFlag(context.store.data)

    // --- Flags ---

    suspend fun isMicDisclosureAccepted(): Boolean = context.store.data.first()[MIC_DISCLOSURE_ACCEPTED] ?: false

    /**
     * An absent key reads as false, so a fresh install reports every flag as off. Each call takes
     * a new snapshot.
     */
    suspend fun isMicPermissionDeniedForever(): Boolean = context.store.data.first()[MIC_PERMISSION_DENIED_FOREVER] ?: false
    suspend fun isUpdateCheckEnabled(): Boolean = context.store.data.first()[UPDATE_CHECK_ENABLED] ?: false
    suspend fun isUpdateConsentShown(): Boolean = context.store.data.first()[UPDATE_CONSENT_SHOWN] ?: false

    // --- VoiceSettings ---
    // Speech language and prompt default to the system locale's presets,
    // falling back to string resources like the other defaults.

    suspend fun loadVoiceSettings(): Settings {
        // A single snapshot keeps all fields of the returned Settings consistent with each other.
        val prefs = context.store.data.first()
        val sysLang = Locale.getDefault().language
        val presets = PromptDefaults
        // If no preset matches the system language code, the two defaults below come from string
        // resources instead.
        val localeDefaults = presets.forLanguage(sysLang)
        val defaultSpeechLang = localeDefaults?.speechLanguage ?: context.getString(R.string.default_language)
        val defaultPostprocessingPrompt = localeDefaults?.prompt ?: context.getString(R.string.default_prompt)
        // The silence pause is clamped to 300..3000 and then rounded to the nearest 100 with
        // halves going up. A stored 1234 gives 1284 / 100 * 100 = 1200, 1250 gives 1300, 100 is
        // clamped to 300, and an absent key gives 1200.
        return Settings(
            apiKey = prefs[API_KEY] ?: "",
            endpoint = prefs[ENDPOINT] ?: context.getString(R.string.default_endpoint),
            model = prefs[MODEL] ?: context.getString(R.string.default_model),
            language = prefs[LANGUAGE] ?: defaultSpeechLang,
            activeLanguage = prefs[ACTIVE_LANGUAGE] ?: "",
            autoRecord = prefs[AUTO_RECORD] ?: false,
            addTrailingSpace = prefs[ADD_TRAILING_SPACE] ?: true,
            prompt = prefs[PROMPT] ?: defaultPostprocessingPrompt,
            singleWordStripPunct = prefs[SINGLE_WORD_STRIP_PUNCT] ?: false,
            returnToPreviousKeyboard = prefs[RETURN_TO_PREVIOUS_KEYBOARD] ?: false,
            silenceAutoStopEnabled = prefs[SILENCE_AUTO_STOP_ENABLED] ?: false,
            silenceAutoStopPauseMs = (prefs[SILENCE_AUTO_STOP_PAUSE_MS] ?: 1200).coerceIn(300, 3000).let { ((it + 50) / 100) * 100 },
            autoSendAfterSilenceEnabled = prefs[AUTO_SEND_AFTER_SILENCE_ENABLED] ?: false,
            recordingSounds = prefs[RECORDING_SOUNDS] ?: false,
            microphoneHaptics = prefs[MICROPHONE_HAPTICS] ?: false
        )
    }

    // --- Postprocessing ---

    suspend fun loadPostprocessing(): ModelConfig {
        // The prompt fields default to empty strings here; syncPrompts replaces them with merged
        // templates and stores the result.
        val prefs = context.store.data.first()
        return ModelConfig(
            enabled = prefs[PP_ENABLED] ?: false,
            provider = prefs[PP_PROVIDER] ?: "claude",
            apiKey = prefs[PP_API_KEY] ?: "",
            endpoint = prefs[PP_ENDPOINT] ?: "",
            model = prefs[PP_MODEL] ?: "",
            temperature = prefs[PP_TEMPERATURE] ?: 0.3f,
            promptFix = prefs[PP_PROMPT_FIX] ?: "",
            promptShorten = prefs[PP_PROMPT_SHORTEN] ?: "",
            promptEmoji = prefs[PP_PROMPT_EMOJI] ?: "",
            promptSuffix = prefs[PP_PROMPT_SUFFIX] ?: "",
            translateLang = prefs[PP_TRANSLATE_LANG] ?: "en",
            translateModel = prefs[PP_TRANSLATE_MODEL] ?: "",
            terminalVisible = prefs[PP_TERMINAL_VISIBLE] ?: false,
            contextEnabled = prefs[PP_CONTEXT_ENABLED] ?: false
        )
    }

    // --- Post-processing vocabulary and text replacements ---
    // loadPostprocessingVocabulary() returns only the postprocessing vocabulary;
    // loadPostprocessingTexts() returns the full record.

    suspend fun loadPostprocessingVocabulary(): String = loadPostprocessingTexts().postprocessingVocabulary

    /**
     * Missing keys read as empty strings, never null. loadPostprocessingVocabulary and
     * loadTextReplacements both depend on this.
     */
    suspend fun loadPostprocessingTexts(): TextPair {
        // Both strings come from the same snapshot, so the vocabulary and the replacements always
        // match one stored state.
        val prefs = context.store.data.first()
        return TextPair(
            postprocessingVocabulary = prefs[POSTPROCESSING_VOCABULARY] ?: "",
            postprocessingTextReplacements = prefs[TEXT_REPLACEMENTS] ?: ""
        )
    }

    // Parses the stored text replacements into rules.
    suspend fun loadTextReplacements() = RuleCodec.parseRules(loadPostprocessingTexts().postprocessingTextReplacements)

    // --- FeatureFlags ---

    suspend fun loadFeatureFlags(): ToggleStates {
        // The arguments are positional, so their order must follow ToggleStates' parameters: fix,
        // shorten, emoji, rhyme, translate, terminal.
        val prefs = context.store.data.first()
        return ToggleStates(
            prefs[PP_FIX_ACTIVE] ?: false,
            prefs[PP_SHORTEN_ACTIVE] ?: false,
            prefs[PP_EMOJI_ACTIVE] ?: false,
            prefs[PP_RHYME_ACTIVE] ?: false,
            prefs[PP_TRANSLATE_ACTIVE] ?: false,
            prefs[PP_TERMINAL_ACTIVE] ?: false
        )
    }

    // --- Vocabulary ---

    suspend fun loadVocabulary(): String = context.store.data.first()[VOCABULARY] ?: ""

    // Combines the stored prompts with the built-in defaults and persists
    // the result only when it differs from what is stored.
    suspend fun syncPrompts() {
        // The merge starts from the stored values, or from the empty defaults of
        // loadPostprocessing when a key is absent.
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
        // ModelConfig is compared with data-class equality. Only the four prompt fields are
        // changed by the copy above, so an unchanged result means no write and no new emission on
        // the store's data flow.
        if (normalised != current) {
            // Only the four prompt keys are written. The other postprocessing keys keep whatever
            // is stored, even when they are still absent.
            context.store.edit { prefs ->
                prefs[PP_PROMPT_FIX] = normalised.promptFix
                prefs[PP_PROMPT_SHORTEN] = normalised.promptShorten
                prefs[PP_PROMPT_EMOJI] = normalised.promptEmoji
                prefs[PP_PROMPT_SUFFIX] = normalised.promptSuffix
            }
        }
    }

    /**
     * isMicPermissionDeniedForever reads this value back, and it defaults to false until it is
     * set.
     */
    suspend fun setMicPermissionDeniedForever(value: Boolean) {
        context.store.edit { prefs -> prefs[MIC_PERMISSION_DENIED_FOREVER] = value }
    }

    // Stores the language chosen on the keyboard as the active one. SetActiveLanguage is a compiled
    // edit block (a suspend lambda built with no completion), handed to edit as such.
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun saveLanguage(code: String) {
        context.store.edit(SetActiveLanguage(code, null) as suspend (MutablePreferences) -> Unit)
    }
}
