package app.dictation2;

import androidx.datastore.preferences.PreferencesProto;

/** Stands for androidx.datastore.preferences.PreferencesProto.Value. */
public final class PreferenceValue {
    private PreferenceValue() {
    }

    public static PreferencesProto.Value defaultInstance() {
        return PreferencesProto.Value.getDefaultInstance();
    }
}
