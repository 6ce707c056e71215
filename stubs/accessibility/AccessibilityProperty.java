package accessibility;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stands for androidx.core.view.ViewCompat.AccessibilityViewProperty (package-private; R8 merged
 * its anonymous subclasses, picked by kind). Kind 3 is the accessibility-heading property, handed
 * on to ViewCompat.setAccessibilityHeading; the tag key is the one the real property stores under.
 */
public class AccessibilityProperty {
    public final int tagKey;
    public final int kind;

    public AccessibilityProperty(int tagKey, int kind) {
        this.tagKey = tagKey;
        this.kind = kind;
    }

    public final void set(View view, Object value) {
        switch (this.kind) {
            case 3:
                ViewCompat.setAccessibilityHeading(view, (Boolean) value);
                return;
            default:
                throw new IllegalArgumentException("Unknown accessibility property kind " + this.kind);
        }
    }
}
