package app.settings;

import app.preferences.f_2;

/**
 * Keys of the stored settings. The strings are the names stored on disk, so renaming one leaves
 * values saved under the old name unread.
 */
public abstract class PreferenceKeys {
    public static final f_2 ApiKey = new f_2("api_key");
    public static final f_2 Endpoint = new f_2("endpoint");
    public static final f_2 Model = new f_2("model");
    public static final f_2 Language = new f_2(
            "language");
    public static final f_2 ActiveLanguage = new f_2(
            "active_language");
    public static final f_2 AutoRecord = new f_2("auto_record");
    /**
     * These reuse the AliasKeys objects, so both names read and write the same stored entries.
     */
    public static final f_2 AliasKeyOne = AliasKeys.KeyOne;
    public static final f_2 AliasKeyTwo = AliasKeys.KeyTwo;
    public static final f_2 SavedActionsLeft = new f_2(
            "saved_actions_left");
    public static final f_2 AddTrailingSpace = new f_2(
            "add_trailing_space");
    public static final f_2 Prompt = new f_2("prompt");
    public static final f_2 SingleWordStripPunct = new f_2(
            "single_word_strip_punct");
    public static final f_2 ReturnToPreviousKeyboard = new f_2(
            "return_to_previous_keyboard");
    public static final f_2 SilenceAutoStopEnabled = new f_2(
            "silence_auto_stop_enabled");
    public static final f_2 SilenceAutoStopPauseMs = new f_2(
            "silence_auto_stop_pause_ms");
    public static final f_2 AutoSendAfterSilenceEnabled = new f_2(
            "auto_send_after_silence_enabled");
    public static final f_2 Vocabulary = new f_2("vocabulary");
    public static final f_2 PostprocessingVocabulary = new f_2("postprocessing_vocabulary");
    public static final f_2 TextReplacements = new f_2("text_replacements");
    /**
     * Setting pp_enabled is done by SetPostprocessingEnabled; pp_context_enabled by
     * SetContextEnabled.
     */
    public static final f_2 PpEnabled = new f_2("pp_enabled");
    public static final f_2 PpProvider = new f_2("pp_provider");
    /**
     * Stored apart from api_key and endpoint; changing one pair leaves the other as it was.
     */
    public static final f_2 PpApiKey = new f_2("pp_api_key");
    public static final f_2 PpEndpoint = new f_2("pp_endpoint");
    public static final f_2 PpModel = new f_2("pp_model");
    public static final f_2 PpTemperature = new f_2("pp_temperature");
    public static final f_2 PpPromptFix = new f_2("pp_prompt_fix");
    public static final f_2 PpPromptShorten = new f_2("pp_prompt_shorten");
    public static final f_2 PpPromptEmoji = new f_2("pp_prompt_emoji");
    public static final f_2 PpPromptSuffix = new f_2("pp_prompt_suffix");
    public static final f_2 PpTranslateLang = new f_2("pp_translate_lang");
    public static final f_2 PpTranslateModel = new f_2("pp_translate_model");
    public static final f_2 PpTerminalVisible = new f_2("pp_terminal_visible");
    public static final f_2 PpContextEnabled = new f_2("pp_context_enabled");
    /**
     * Setting mic_disclosure_accepted is done by SetMicDisclosureAccepted;
     * mic_permission_denied_forever by SetMicPermissionDeniedForever.
     */
    public static final f_2 MicDisclosureAccepted = new f_2("mic_disclosure_accepted");
    public static final f_2 UpdateCheckEnabled = new f_2("update_check_enabled");
    public static final f_2 UpdateConsentShown = new f_2("update_consent_shown");
    public static final f_2 MicPermissionDeniedForever = new f_2("mic_permission_denied_forever");
    /**
     * These six names match the fields of ToggleStates in the same order.
     */
    public static final f_2 PpFixActive = new f_2("pp_fix_active");
    public static final f_2 PpShortenActive = new f_2("pp_shorten_active");
    public static final f_2 PpEmojiActive = new f_2("pp_emoji_active");
    public static final f_2 PpRhymeActive = new f_2("pp_rhyme_active");
    public static final f_2 PpTranslateActive = new f_2("pp_translate_active");
    public static final f_2 PpTerminalActive = new f_2("pp_terminal_active");

    }
