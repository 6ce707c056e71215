package f;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The dictation panel's pulse rings around the mic button: the inner and the outer ring view, with
 * the running breathing animators so the idle state can cancel them.
 */
public final class PulseRings {
    public View innerRing;
    public View outerRing;
    public ObjectAnimator innerAnimator;
    public ObjectAnimator outerAnimator;

    public final View getInnerRing() {
        return this.innerRing;
    }

    public final View getOuterRing() {
        return this.outerRing;
    }
}
