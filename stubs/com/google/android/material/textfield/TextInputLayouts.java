package com.google.android.material.textfield;

import android.content.Context;

import com.google.android.material.internal.CollapsingTextHelper;

/**
 * Holds the stand-in for material's TextInputLayout that app/ui/SheetAnimatorListener names. It
 * sits in the real package only to reach the real class's package-private collapsingTextHelper.
 */
public final class TextInputLayouts {
    private TextInputLayouts() {
    }

    /** Stands for material's TextInputLayout; extends the real class and names its real text helper. */
    public static class TextInputLayout extends com.google.android.material.textfield.TextInputLayout {
        public final CollapsingTextHelper collapsingTextHelper;

        public TextInputLayout(Context context) {
            super(context);
            this.collapsingTextHelper = ((com.google.android.material.textfield.TextInputLayout) this).collapsingTextHelper;
        }
    }
}
