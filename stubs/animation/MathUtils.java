package animation;

import com.google.android.material.animation.AnimationUtils;

/**
 * Stands for com.google.android.material.animation.AnimationUtils (lerp).
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int lerp(int startValue, int endValue, float fraction) {
        return AnimationUtils.lerp(startValue, endValue, fraction);
    }
}
