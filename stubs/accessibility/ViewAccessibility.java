package accessibility;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stands for androidx.core.view.ViewCompat: setTooltipText hands on to the real method.
 */
public final class ViewAccessibility {
    private ViewAccessibility() {
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        ViewCompat.setTooltipText(view, tooltipText);
    }
}
