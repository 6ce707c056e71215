package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stands for androidx.core.view.ViewCompat; {@code setDescription} is setTooltipText (called with
 * the view's content description, as the other tooltip callers do).
 */
public final class ViewAccessibility {
    private ViewAccessibility() {
    }

    public static void setDescription(View view, CharSequence tooltipText) {
        ViewCompat.setTooltipText(view, tooltipText);
    }
}
