package app.chip;

import android.graphics.Outline;

import com.google.android.material.internal.TextDrawableHelper;


/**
 * Stands for material's ChipDrawable as Chip's internals use it: drawing, outline, state and text
 * size changes hand on to the real drawable; it also holds state the real class keeps private
 * (closeIconFocusable; hasPendingText and pendingText = shouldDrawText() and getText()).
 * updateTextMetrics = the real size update after a text change.
 */
public class ChipDrawable implements TextDrawableHelper.TextDrawableDelegate {
    public boolean closeIconFocusable;
    public boolean hasPendingText;
    public CharSequence pendingText;
    private final com.google.android.material.chip.ChipDrawable drawable;

    public ChipDrawable(com.google.android.material.chip.ChipDrawable drawable) {
        this.drawable = drawable;
    }

    public void updateTextMetrics() {
        drawable.onTextSizeChange();
    }

    public void invalidateSelf() {
        drawable.invalidateSelf();
    }

    public void getOutline(Outline outline) {
        drawable.getOutline(outline);
    }

    @Override
    public int[] getState() {
        return drawable.getState();
    }

    @Override
    public void onTextSizeChange() {
        drawable.onTextSizeChange();
    }

    @Override
    public boolean onStateChange(int[] state) {
        return drawable.onStateChange(state);
    }
}
