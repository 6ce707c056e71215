package com.google.android.material.datepicker;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.dictation.KeyboardLayouts;
import app.dictation.QuickCorrectionLayout;
import app.dictation.QuickCorrectionPanel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Merged View.OnClickListener lambda; kind 5 is the quick-correction layout button: it lists the
 * layouts of the enabled languages and switches to the one picked, as the language long-press does.
 */
public final class LayoutPickerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LayoutPickerClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        QuickCorrectionPanel panel = (QuickCorrectionPanel) this.target;
        // Same candidates as the long-press switch: known layouts of the distinct language codes.
        List layouts = new ArrayList();
        for (Object code : new LinkedHashSet((List) panel.layoutsProvider.invoke())) {
            QuickCorrectionLayout layout = KeyboardLayouts.findLanguage((String) code);
            if (layout != null) {
                layouts.add(layout);
            }
        }
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        for (int i = 0; i < layouts.size(); i++) {
            QuickCorrectionLayout layout = (QuickCorrectionLayout) layouts.get(i);
            menu.getMenu().add(Menu.NONE, i, i, layout.nativeName).setCheckable(true).setChecked(layout.code.equals(panel.keyboardLayout.code));
        }
        menu.setOnMenuItemClickListener(item -> {
            QuickCorrectionLayout picked = (QuickCorrectionLayout) layouts.get(item.getItemId());
            panel.keyboardLayout = picked;
            panel.prefs.edit().putString("layout", picked.code).apply();
            panel.shifted = false;
            panel.capsLocked = false;
            panel.rebuild();
            return true;
        });
        menu.show();
    }
}
