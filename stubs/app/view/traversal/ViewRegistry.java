package app.view.traversal;

import java.util.WeakHashMap;

/**
 * Stands for androidx.core.view.ViewCompat's static view map (private in the real class). The
 * callers only read it without using it, so it is an empty map here.
 */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();

    private ViewRegistry() {
    }
}
