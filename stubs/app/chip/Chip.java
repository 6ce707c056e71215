package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Stands for material's Chip under its obfuscated members; extends the real class. {@code B} =
 * EMPTY_BOUNDS, {@code j} = chipDrawable and {@code m} = onCloseIconClickListener (private in the
 * real class, kept here as the real setters are called), {@code c()} = hasCloseIcon and
 * {@code a(chip)} = getCloseIconTouchBoundsInt, from the real ChipDrawable's touch bounds.
 */
public class Chip extends com.google.android.material.chip.Chip {
    public static final Rect B = new Rect();
    public ChipDrawable j;
    public View.OnClickListener m;

    public Chip(Context context) {
        super(context);
    }

    public static Rect a(Chip chip) {
        RectF bounds = new RectF();
        if (chip.c() && chip.m != null) {
            ((com.google.android.material.chip.ChipDrawable) chip.getChipDrawable()).getCloseIconTouchBounds(bounds);
        }
        return new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }

    public boolean c() {
        return getCloseIcon() != null;
    }

    @Override
    public void setChipDrawable(com.google.android.material.chip.ChipDrawable drawable) {
        super.setChipDrawable(drawable);
        j = new ChipDrawable(drawable);
    }

    @Override
    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        super.setOnCloseIconClickListener(listener);
        m = listener;
    }
}
