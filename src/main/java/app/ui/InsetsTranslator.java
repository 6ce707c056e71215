/*
 * Moves a view vertically in step with a running IME inset animation. The view starts at
 * translationOffset and eases toward 0 as the animation's interpolated fraction goes from 0 to 1.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;
import com.google.android.material.animation.AnimationUtils;
import app.view.traversal.InsetsAnimation;
import androidx.core.view.WindowInsetsCompat;
import java.util.List;

public final class InsetsTranslator {
    public WindowInsets insets;
    public int bottomInset;
    public int translationOffset;
    public final View view;
    public final int[] location = new int[2];

    public InsetsTranslator(View view) {
        this.view = view;
    }

    public final void applyInsets(WindowInsetsCompat insetsCompat, List<InsetsAnimation> list) {
        // Only the first IME animation in the list is used and the loop returns right after it. If
        // the list has no IME animation, the translation is left unchanged.
        for (InsetsAnimation insetsAnimation : list) {
            // Type mask 8 is the IME inset type
            if ((insetsAnimation.impl.getTypeMask() & 8) != 0) {
                // For example, with translationOffset 120 and fraction 0.25 the lerp gives 120 +
                // round(0.25 * -120) = 90.
                this.view.setTranslationY(AnimationUtils.lerp(this.translationOffset, 0, insetsAnimation.impl.getInterpolatedFraction()));
                return;
            }
        }
    }
}
