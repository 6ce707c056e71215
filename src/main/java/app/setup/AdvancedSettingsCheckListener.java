/*
 * Writes the checked state of four AdvancedSettingsActivity switches into boolean preferences of
 * the activity's options store, one key per id. One class serves every switch, and the id fixed at
 * construction picks the key. Only the recognition case does more: enabling it may also start
 * AdvancedMicPermissionTask on the activity's scope.
 */
package app.setup;

import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import com.lantarix.voicekeyboard.feature.setup.AdvancedSettingsActivity;

import app.settings.AdvancedOptionsStore;
import c3.f_2;

public final class AdvancedSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0, 1 and 2 map to fixed keys, and any other value, including a negative one, falls to the
     * recognition key.
     */
    public final int id;
    public final AdvancedSettingsActivity activity;

    public AdvancedSettingsCheckListener(AdvancedSettingsActivity advancedSettingsActivity, int i) {
        this.id = i;
        this.activity = advancedSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.id;
        AdvancedSettingsActivity advancedSettingsActivity = this.activity;
        switch (i) {
            case 0:
                f_2.k("this$0", advancedSettingsActivity);
                AdvancedOptionsStore advancedOptionsStore = advancedSettingsActivity.options;
                if (advancedOptionsStore != null) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the UI thread does not wait on storage.
                    advancedOptionsStore.prefs.edit().putBoolean("quick_correction_enabled", z).apply();
                    return;
                } else {
                    // Reached only while the activity's options field is still null; the branch
                    // ends in throw null, so no preference is stored.
                    f_2.L("options");
                    throw null;
                }
            case 1:
                f_2.k("this$0", advancedSettingsActivity);
                AdvancedOptionsStore advancedOptionsStore2 = advancedSettingsActivity.options;
                if (advancedOptionsStore2 != null) {
                    advancedOptionsStore2.prefs.edit().putBoolean("text_actions_enabled", z).apply();
                    return;
                } else {
                    f_2.L("options");
                    throw null;
                }
            case 2:
                f_2.k("this$0", advancedSettingsActivity);
                AdvancedOptionsStore advancedOptionsStore3 = advancedSettingsActivity.options;
                if (advancedOptionsStore3 != null) {
                    advancedOptionsStore3.prefs.edit().putBoolean("compact_terminal", z).apply();
                    return;
                } else {
                    f_2.L("options");
                    throw null;
                }
            default:
                f_2.k("this$0", advancedSettingsActivity);
                AdvancedOptionsStore advancedOptionsStore4 = advancedSettingsActivity.options;
                if (advancedOptionsStore4 != null) {
                    // The preference is written before the permission check, whatever the
                    // permission state, and turning the switch off never starts a permission
                    // request.
                    advancedOptionsStore4.prefs.edit().putBoolean("recognition_enabled", z).apply();
                    // Turning recognition on without the microphone permission asks for it.
                    if (z && androidx.emoji2.text.m_2.x(advancedSettingsActivity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        // The lambda ignores its scope argument and hands only the continuation to
                        // AdvancedMicPermissionTask.invoke, launched through f_2.A on the
                        // activity's scope.
                        f_2.A(advancedSettingsActivity.scope, null, null, (scope, cont) -> new AdvancedMicPermissionTask(advancedSettingsActivity).invoke((kotlin.coroutines.Continuation) cont), 3);
                        return;
                    }
                    return;
                }
                f_2.L("options");
                throw null;
        }
    }
}
