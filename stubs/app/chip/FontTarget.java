package app.chip;

import com.google.android.material.internal.TextDrawableHelper;

/**
 * Stands for material's TextDrawableHelper.TextDrawableDelegate; extends the real interface.
 * The code imported it from a package `fonts`; it stands beside its one caller instead, as a `fonts`
 * folder on the class path hides Robolectric's system fonts.
 */
public interface FontTarget extends TextDrawableHelper.TextDrawableDelegate {
}
