package app.settings;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * The two keyboard option flags that PreferenceKeys also names ALIAS_KEY_ONE and ALIAS_KEY_TWO:
 * the recording sounds and microphone haptics switches of the setup form.
 */
public abstract class AliasKeys {
    public static final Preferences.Key<Boolean> KeyOne = PreferencesKeys.booleanKey("recording_sounds");
    public static final Preferences.Key<Boolean> KeyTwo = PreferencesKeys.booleanKey("microphone_haptics");
}
