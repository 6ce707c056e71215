package app.view.traversal;

import androidx.core.view.WindowInsetsAnimationCompat;

/**
 * Stands for androidx.core.view.WindowInsetsAnimationCompat; {@code impl} is the real animation
 * (the real class keeps its implementation private), whose getters the callers use.
 */
public final class InsetsAnimation {
    public final WindowInsetsAnimationCompat impl;

    public InsetsAnimation(WindowInsetsAnimationCompat impl) {
        this.impl = impl;
    }
}
