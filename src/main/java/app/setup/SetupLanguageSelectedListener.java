/*
 * Applies a UI language chosen in a spinner. The selected position indexes options, and that
 * LanguageOption's code is compared with ui_language in locale_prefs. Only a different code is
 * saved, and saving it makes the activity recreate itself.
 */
package app.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import java.util.List;
import java.util.Locale;

import app.locale.LanguageOption;
import app.locale.PromptDefaults;
import c3.f_2;

public final class SetupLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    public final List options;
    public final SetupActivity activity;

    public SetupLanguageSelectedListener(List list, SetupActivity setupActivity) {
        this.options = list;
        this.activity = setupActivity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Position i must be a valid index into options, so the list must follow the adapter's
        // order.
        String str = ((LanguageOption) this.options.get(i)).code;
        SetupActivity setupActivity = this.activity;
        f_2.k("context", setupActivity);
        SharedPreferences sharedPreferences = setupActivity.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("ui_language", null);
        if (string == null) {
            // Fall back to the system language, or English when it is not supported.
            String language = Locale.getDefault().getLanguage();
            f_2.h(language);
            // For example, a system language of fr is kept only if PromptDefaults.forLanguage
            // returns non-null for fr; otherwise en is used.
            if (PromptDefaults.forLanguage(language) == null) {
                string = "en";
            } else {
                string = language;
            }
            // The fallback is written back, so later reads agree with the choice made here.
            sharedPreferences.edit().putString("ui_language", string).apply();
        }
        // Skipping an unchanged code keeps the selection callback a spinner delivers on layout
        // from recreating the activity again.
        if (!f_2.d(str, string)) {
            f_2.k("languageCode", str);
            setupActivity.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE).edit().putString("ui_language", str).apply();
            // Runs only after the new code is stored, so the rebuilt activity reads it.
            setupActivity.recreate();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
