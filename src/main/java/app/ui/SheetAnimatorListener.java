/*
 * Animator update listener whose target and action depend on kind. Kind 0 feeds the animated float
 * into the bottom sheet's shape drawable interpolation. Any other kind feeds it to a
 * TextInputLayout's collapsing-text expansion fraction.
 */
package app.ui;

import android.animation.ValueAnimator;
import coordinator.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayouts.TextInputLayout;
import shape.ShapeDrawable;
import shape.ShapeState;

public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public SheetAnimatorListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override 
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // The animator must produce Float values, or this cast throws.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ShapeDrawable shapeDrawable = ((BottomSheetBehavior) this.target).materialShapeDrawable;
                if (shapeDrawable != null) {
                    ShapeState shapeState = shapeDrawable.drawableState;
                    // The drawable is marked dirty and redrawn only when the value actually
                    // changes, so repeated frames with the same value cost nothing. If the sheet
                    // has no shape drawable, nothing happens.
                    if (shapeState.interpolation != floatValue) {
                        shapeState.interpolation = floatValue;
                        shapeDrawable.dirty = true;
                        shapeDrawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            default:
                ((TextInputLayout) this.target).collapsingTextHelper.setExpansionFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }

}
