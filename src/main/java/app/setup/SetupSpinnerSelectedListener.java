/*
 * Handles two spinners of SetupActivity by id. Id 0 is the speech preset spinner: it fills the
 * endpoint and model fields from the chosen preset, or expands the recognition details when no
 * preset is found. It skips a selection that SetupTextWatcher made from code. Any other id is the
 * theme spinner: it stores a changed theme in theme_prefs and applies the matching night mode.
 */
package app.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import app.settings.Preset;
import app.settings.SpeechLanguages;
import c3.f_2;

public final class SetupSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * 0 selects the preset branch; every other value selects the theme branch.
     */
    public final int id;
    public final SetupActivity activity;

    public SetupSpinnerSelectedListener(SetupActivity setupActivity, int i) {
        this.id = i;
        this.activity = setupActivity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        int i2;
        SetupActivity setupActivity = this.activity;
        int i3 = this.id;
        boolean z = false;
        switch (i3) {
            case 0:
                // A selection made from code is consumed once and not applied again.
                int i4 = setupActivity.presetPosSetByCode;
                // Cleared on every call, even when it does not match, so a stale marker never
                // suppresses a later user choice.
                setupActivity.presetPosSetByCode = -1;
                if (i != i4) {
                    // Spinner positions are one ahead of presets indices, matching the +1 in
                    // SetupTextWatcher.
                    Preset preset = (Preset) x2.m_2.p2(i - 1, SpeechLanguages.presets);
                    if (preset == null) {
                        // Before preferences load, an empty preset slot changes nothing, so
                        // restoring saved settings does not open the section.
                        if (setupActivity.preferencesLoaded) {
                            SettingsSections settingsSections = setupActivity.sections;
                            if (settingsSections != null) {
                                settingsSections.setSectionExpanded(R.id.btnRecognitionDetails, true);
                                return;
                            } else {
                                f_2.L("sections");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        // Endpoint is set before model; both views must be bound before the
                        // spinner delivers a selection, or the branch ends in throw null.
                        TextView textView = setupActivity.editEndpoint;
                        if (textView != null) {
                            textView.setText(preset.endpoint);
                            TextView textView2 = setupActivity.editModel;
                            if (textView2 != null) {
                                textView2.setText(preset.model);
                                return;
                            } else {
                                f_2.L("editModel");
                                throw null;
                            }
                        } else {
                            f_2.L("editEndpoint");
                            throw null;
                        }
                    }
                } else {
                    return;
                }
            default:
                // Position i indexes themeValues, which must line up with the spinner's entries.
                String str = (String) setupActivity.themeValues.get(i);
                f_2.k("context", setupActivity);
                SharedPreferences sharedPreferences = setupActivity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
                // A missing key reads as auto, and the null check below covers a stored null.
                String string = sharedPreferences.getString("app_theme", "auto");
                if (string == null) {
                    string = "auto";
                }
                // An unchanged theme skips the write and the mode change, so the selection
                // delivered when the spinner first lays out does nothing.
                if (!f_2.d(str, string)) {
                    f_2.k("theme", str);
                    SharedPreferences sharedPreferences2 = setupActivity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
                    sharedPreferences2.edit().putString("app_theme", str).apply();
                    // light maps to MODE_NIGHT_NO and dark to MODE_NIGHT_YES; any other value,
                    // such as auto, follows the system.
                    if (f_2.d(str, "light")) {
                        i2 = AppCompatDelegate.MODE_NIGHT_NO;
                    } else {
                        if (f_2.d(str, "dark")) {
                            z = true;
                        }
                        if (z) {
                            i2 = AppCompatDelegate.MODE_NIGHT_YES;
                        } else {
                            i2 = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                        }
                    }
                    // Sets the process-wide default night mode, which AppCompat applies to its
                    // running activities.
                    AppCompatDelegate.setDefaultNightMode(i2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
