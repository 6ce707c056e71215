package accessibility;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * Stands for androidx.core.view.ViewCompat: setTooltipText hands on to the real method;
 * {@code trackedViews} is its private static view map, only read by the callers, so empty here.
 */
public final class ViewAccessibility {
    public static final WeakHashMap trackedViews = new WeakHashMap();

    private ViewAccessibility() {
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        ViewCompat.setTooltipText(view, tooltipText);
    }
}
