/*
 * Pairs a header button with the content view it shows or hides, with value semantics. Two
 * sections are equal when f_2.d accepts both the button pair and the content pair.
 */
package app.setup;

import android.view.View;
import android.widget.Button;

import c3.f_2;

public final class SettingsSection {
    public final Button button;
    public final View content;

    public SettingsSection(Button button2, View view) {
        this.button = button2;
        this.content = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsSection)) {
            return false;
        }
        SettingsSection settingsSection = (SettingsSection) obj;
        if (!f_2.d(this.button, settingsSection.button) || !f_2.d(this.content, settingsSection.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Button hash times 31 plus content hash; both fields are dereferenced, so hashCode needs
        // both non-null.
        return this.content.hashCode() + (this.button.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Section(button=" + this.button + ", content=" + this.content + ")";
    }
}
