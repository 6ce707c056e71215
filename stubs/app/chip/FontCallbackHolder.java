package app.chip;

import java.lang.ref.WeakReference;

import com.google.android.material.internal.TextDrawableHelper;

/**
 * Stands for material's TextDrawableHelper as its font callback uses it: {@code fontLoaded} is its
 * textWidthDirty flag and {@code targetRef} the weak reference to its delegate, both private in the
 * real class.
 * The code imported it from a package `fonts`; it stands beside its one caller instead, as a `fonts`
 * folder on the class path hides Robolectric's system fonts.
 */
public final class FontCallbackHolder {
    public boolean fontLoaded;
    public WeakReference<TextDrawableHelper.TextDrawableDelegate> targetRef;
}
