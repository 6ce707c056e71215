/*
 * Declares the typed keys under which settings are saved in a Jetpack DataStore preferences file.
 * Each key pairs a name string, which is what is stored on disk, with a value type that fixes what
 * a read or write through that key may hold. Every name here is distinct and is the lower-case
 * form of its constant, so two constants never address the same entry. The setter blocks in this
 * package write through these constants, such as PP_CONTEXT_ENABLED, MIC_DISCLOSURE_ACCEPTED,
 * MIC_PERMISSION_DENIED_FOREVER, MICROPHONE_HAPTICS and PP_ENABLED.
 */
package app.settings;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * The class is abstract and has only static fields, so it is used as a holder and is never
 * instantiated.
 */
public abstract class PreferenceKeys {
    /**
     * Renaming any of these strings makes values saved under the old name unreachable, because
     * lookups match on the name. A string key that was never set reads back as null, so callers
     * pick their own default.
     */
    public static final Preferences.Key<String> API_KEY = PreferencesKeys.stringKey("api_key");
    public static final Preferences.Key<String> ENDPOINT = PreferencesKeys.stringKey("endpoint");
    public static final Preferences.Key<String> MODEL = PreferencesKeys.stringKey("model");
    public static final Preferences.Key<String> LANGUAGE = PreferencesKeys.stringKey("language");
    public static final Preferences.Key<String> ACTIVE_LANGUAGE = PreferencesKeys.stringKey("active_language");
    /**
     * Boolean keys are likewise absent until first written; the stored value carries no default of
     * its own.
     */
    public static final Preferences.Key<Boolean> AUTO_RECORD = PreferencesKeys.booleanKey("auto_record");
    /**
     * The recording sounds and microphone haptics switches of the setup form.
     */
    public static final Preferences.Key<Boolean> RECORDING_SOUNDS = PreferencesKeys.booleanKey("recording_sounds");
    /**
     * Written by SetMicrophoneHaptics with whichever value that block holds.
     */
    public static final Preferences.Key<Boolean> MICROPHONE_HAPTICS = PreferencesKeys.booleanKey("microphone_haptics");
    public static final Preferences.Key<Boolean> SAVED_ACTIONS_LEFT = PreferencesKeys.booleanKey("saved_actions_left");
    public static final Preferences.Key<Boolean> ADD_TRAILING_SPACE = PreferencesKeys.booleanKey("add_trailing_space");
    public static final Preferences.Key<String> PROMPT = PreferencesKeys.stringKey("prompt");
    public static final Preferences.Key<Boolean> SINGLE_WORD_STRIP_PUNCT = PreferencesKeys.booleanKey("single_word_strip_punct");
    public static final Preferences.Key<Boolean> RETURN_TO_PREVIOUS_KEYBOARD = PreferencesKeys.booleanKey("return_to_previous_keyboard");
    public static final Preferences.Key<Boolean> SILENCE_AUTO_STOP_ENABLED = PreferencesKeys.booleanKey("silence_auto_stop_enabled");
    /**
     * Stored as an Int, so the pause length is a whole number and cannot be read through a key of
     * another type under the same name.
     */
    public static final Preferences.Key<Integer> SILENCE_AUTO_STOP_PAUSE_MS = PreferencesKeys.intKey("silence_auto_stop_pause_ms");
    public static final Preferences.Key<Boolean> AUTO_SEND_AFTER_SILENCE_ENABLED = PreferencesKeys.booleanKey("auto_send_after_silence_enabled");
    public static final Preferences.Key<String> VOCABULARY = PreferencesKeys.stringKey("vocabulary");
    public static final Preferences.Key<String> POSTPROCESSING_VOCABULARY = PreferencesKeys.stringKey("postprocessing_vocabulary");
    public static final Preferences.Key<String> TEXT_REPLACEMENTS = PreferencesKeys.stringKey("text_replacements");
    /**
     * Written by SetPostprocessingEnabled.
     */
    public static final Preferences.Key<Boolean> PP_ENABLED = PreferencesKeys.booleanKey("pp_enabled");
    public static final Preferences.Key<String> PP_PROVIDER = PreferencesKeys.stringKey("pp_provider");
    public static final Preferences.Key<String> PP_API_KEY = PreferencesKeys.stringKey("pp_api_key");
    public static final Preferences.Key<String> PP_ENDPOINT = PreferencesKeys.stringKey("pp_endpoint");
    public static final Preferences.Key<String> PP_MODEL = PreferencesKeys.stringKey("pp_model");
    /**
     * The only Float key here; reads and writes through it must use a float value.
     */
    public static final Preferences.Key<Float> PP_TEMPERATURE = PreferencesKeys.floatKey("pp_temperature");
    public static final Preferences.Key<String> PP_PROMPT_FIX = PreferencesKeys.stringKey("pp_prompt_fix");
    public static final Preferences.Key<String> PP_PROMPT_SHORTEN = PreferencesKeys.stringKey("pp_prompt_shorten");
    public static final Preferences.Key<String> PP_PROMPT_EMOJI = PreferencesKeys.stringKey("pp_prompt_emoji");
    public static final Preferences.Key<String> PP_PROMPT_SUFFIX = PreferencesKeys.stringKey("pp_prompt_suffix");
    public static final Preferences.Key<String> PP_TRANSLATE_LANG = PreferencesKeys.stringKey("pp_translate_lang");
    public static final Preferences.Key<String> PP_TRANSLATE_MODEL = PreferencesKeys.stringKey("pp_translate_model");
    public static final Preferences.Key<Boolean> PP_TERMINAL_VISIBLE = PreferencesKeys.booleanKey("pp_terminal_visible");
    /**
     * Written by SetContextEnabled.
     */
    public static final Preferences.Key<Boolean> PP_CONTEXT_ENABLED = PreferencesKeys.booleanKey("pp_context_enabled");
    /**
     * SetMicDisclosureAccepted only ever writes TRUE under this key.
     */
    public static final Preferences.Key<Boolean> MIC_DISCLOSURE_ACCEPTED = PreferencesKeys.booleanKey("mic_disclosure_accepted");
    public static final Preferences.Key<Boolean> UPDATE_CHECK_ENABLED = PreferencesKeys.booleanKey("update_check_enabled");
    public static final Preferences.Key<Boolean> UPDATE_CONSENT_SHOWN = PreferencesKeys.booleanKey("update_consent_shown");
    /**
     * Written by SetMicPermissionDeniedForever, which can store either true or false.
     */
    public static final Preferences.Key<Boolean> MIC_PERMISSION_DENIED_FOREVER = PreferencesKeys.booleanKey("mic_permission_denied_forever");
    /**
     * These six flags line up one to one with the fields of ToggleStates, from fixActive through
     * terminalActive.
     */
    public static final Preferences.Key<Boolean> PP_FIX_ACTIVE = PreferencesKeys.booleanKey("pp_fix_active");
    public static final Preferences.Key<Boolean> PP_SHORTEN_ACTIVE = PreferencesKeys.booleanKey("pp_shorten_active");
    public static final Preferences.Key<Boolean> PP_EMOJI_ACTIVE = PreferencesKeys.booleanKey("pp_emoji_active");
    public static final Preferences.Key<Boolean> PP_RHYME_ACTIVE = PreferencesKeys.booleanKey("pp_rhyme_active");
    public static final Preferences.Key<Boolean> PP_TRANSLATE_ACTIVE = PreferencesKeys.booleanKey("pp_translate_active");
    public static final Preferences.Key<Boolean> PP_TERMINAL_ACTIVE = PreferencesKeys.booleanKey("pp_terminal_active");

    }
