/*
 * Builds four collapsible sections on an activity. Each header button is paired with its content
 * view, stored by button id, restored from the saved Bundle and wired so that a click toggles it.
 * setSectionExpanded changes visibility, the arrow icon and the accessibility description
 * together.
 */
package app.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lantarix.voicekeyboard.R;

import java.util.LinkedHashMap;

import c3.f_2;

public final class SettingsSections {
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Keys are button view ids boxed as Integer; LinkedHashMap keeps the order in which sections
     * were bound.
     */
    public final LinkedHashMap sectionsById = new LinkedHashMap();

    public SettingsSections(androidx.appcompat.app.AppCompatActivity activity, Bundle bundle) {
        f_2.k("activity", activity);
        this.activity = activity;
        // Must run after the activity's layout is set; otherwise findViewById returns null and the
        // first setSectionExpanded call dereferences it.
        bindSection(R.id.btnRecognitionDetails, R.id.recognitionDetails, bundle);
        bindSection(R.id.btnKeyboardOptions, R.id.keyboardOptions, bundle);
        bindSection(R.id.btnDiagnostics, R.id.diagnosticsOptions, bundle);
        bindSection(R.id.btnAboutOptions, R.id.aboutOptions, bundle);
    }

    public final void bindSection(int i, int i2, Bundle bundle) {
        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        View findViewById = activity.findViewById(i);
        f_2.j("findViewById(...)", findViewById);
        Button button = (Button) findViewById;
        View findViewById2 = activity.findViewById(i2);
        f_2.j("findViewById(...)", findViewById2);
        SettingsSection settingsSection = new SettingsSection(button, findViewById2);
        // Stored before setSectionExpanded runs, because that method finds the section through
        // this map.
        this.sectionsById.put(Integer.valueOf(i), settingsSection);
        // Reads the key settings_section_ plus the button id, so id 42 reads settings_section_42;
        // with no bundle or no key the section starts collapsed.
        setSectionExpanded(i, bundle != null && bundle.getBoolean("settings_section_" + i, false));
        button.setOnClickListener(new SettingsSectionClickListener(this, i, settingsSection));
    }

    /**
     * An id not present in the map is ignored without error.
     */
    public final void setSectionExpanded(int i, boolean z) {
        SettingsSection settingsSection = (SettingsSection) this.sectionsById.get(Integer.valueOf(i));
        if (settingsSection != null) {
            // GONE rather than INVISIBLE, so a collapsed section takes no layout space.
            settingsSection.content.setVisibility(z ? View.VISIBLE : View.GONE);
            // Only the end drawable slot is set; the zeros clear the start, top and bottom slots.
            settingsSection.button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, z ? R.drawable.ic_section_collapse : R.drawable.ic_section_expand, 0);
            Button button = settingsSection.button;
            // The button's label is passed as the format argument, so the description names the
            // section it expands or collapses.
            button.setContentDescription(this.activity.getString(z ? R.string.settings_section_collapse : R.string.settings_section_expand, new Object[]{button.getText()}));
        }
    }
}
