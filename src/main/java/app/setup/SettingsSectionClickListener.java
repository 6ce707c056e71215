package app.setup;

import android.view.View;

import c3.f_2;

public final class SettingsSectionClickListener implements View.OnClickListener {
    public final SettingsSections owner;
    public final int buttonId;
    public final SettingsSection section;

    public SettingsSectionClickListener(SettingsSections settingsSections, int i, SettingsSection settingsSection) {
        this.owner = settingsSections;
        this.buttonId = i;
        this.section = settingsSection;
    }

    @Override
    public final void onClick(View view) {
        SettingsSections settingsSections = this.owner;
        f_2.k("this$0", settingsSections);
        SettingsSection settingsSection = this.section;
        f_2.k("$section", settingsSection);
        // A visible section collapses and a hidden one expands.
        // The section is looked up again by its button id in the owner.
        settingsSections.setSectionExpanded(this.buttonId, !(settingsSection.content.getVisibility() == View.VISIBLE));
    }
}
