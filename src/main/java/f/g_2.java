package f;

import android.view.View;

/**
 * The dictation panel's pulse rings around the mic button: {@code f} the inner and {@code g} the
 * outer ring view, with the running breathing animators so the idle state can cancel them.
 */
public final class g_2 {
    public View f;
    public View g;
    public Object innerAnimator;
    public Object outerAnimator;

    public final View getInnerRing() {
        return this.f;
    }

    public final View getOuterRing() {
        return this.g;
    }
}
