package viewsupport;

/**
 * Stands for androidx.core.view.ViewCompat.AccessibilityViewProperty under a second name: the same
 * class as accessibility.AccessibilityProperty, whose work it inherits.
 */
public final class ViewTagProperty extends accessibility.AccessibilityProperty {

    public ViewTagProperty(int tagKey, int kind) {
        super(tagKey, kind);
    }
}
