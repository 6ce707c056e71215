/*
 * Converts a widget's dimension behaviours into Android MeasureSpecs, measures its view, and
 * reports the result into a b_2 record. The horizontal specs come from baselineDimension and
 * rightDimension, the vertical ones from orientation and leftDimension plus topDimension. If
 * optimization bit 256 is set and the view's previous size and specs still fit, the old result is
 * reused. Otherwise the view is measured and clamped to its min and max. Any aspect ratio is then
 * applied, and the view is measured again exactly if that changed its size. The specs actually
 * used are stored on the widget in G and H for the next reuse check.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import layout.b_2;
import r.s_2;

/**
 * Measures one widget's view and writes size (e, f), baseline (g), baseline use (h) and a changed
 * flag (i) into measure.
 */
public final class WidgetMeasurer {
    public int baselineDimension;
    public int bottomDimension;
    public int leftDimension;
    public int orientation;
    /**
     * Holds a ConstraintLayout or a WidgetChain depending on the constructor. widgetRef is
     * likewise a ConstraintLayout or a WeakReference to the widget.
     */
    public final Object layout;
    public int rightDimension;
    public final Object widgetRef;
    public int topDimension;

    /**
     * Stores both layouts as given; the int fields stay 0 until assigned.
     */
    public WidgetMeasurer(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.layout = constraintLayout;
        this.widgetRef = constraintLayout2;
    }

    /**
     * Returns true for an identical spec, or when the new spec is EXACTLY at size and the old one
     * was AT_MOST or UNSPECIFIED. For example, an old AT_MOST 300 with size 120 accepts EXACTLY
     * 120 but rejects EXACTLY 150. The old spec's size is never compared.
     */
    public static boolean canReuseMeasure(int lastSpec, int spec, int size) {
        if (lastSpec == spec) {
            return true;
        }
        int mode = View.MeasureSpec.getMode(lastSpec);
        View.MeasureSpec.getSize(lastSpec);
        int mode2 = View.MeasureSpec.getMode(spec);
        int size2 = View.MeasureSpec.getSize(spec);
        return mode2 == View.MeasureSpec.EXACTLY && (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.UNSPECIFIED) && size == size2;
    }

    public final void measure(o.d_2 widget, b_2 measure) {
        if (widget == null) {
            return;
        }
        int visibility = widget.g0;
        int baseline = 0;
        // A gone widget gets size 0 and, at the end, baseline 0, while h and i are left untouched.
        if (visibility == View.GONE) {
            measure.e = 0;
            measure.f = 0;
        } else {
            // Without T, nothing is written to measure.
            if (widget.T == null) {
                return;
            }
            int dimensionBehaviour = measure.a;
            int dimensionBehaviour2 = measure.b;
            int width = measure.c;
            int height = measure.d;
            int verticalPadding = this.leftDimension + this.topDimension;
            int horizontalPadding = this.rightDimension;
            View view = (View) widget.f0;
            int horizontalKind = m.h_2.a(dimensionBehaviour);
            o.c_2 rightAnchor = widget.K;
            o.c_2 leftAnchor = widget.I;
            int childMeasureSpec;
            // Kind 0 uses the given width exactly and kind 1 wraps. Kind 2 wraps but may switch to
            // the widget's own width, and kind 3 matches the parent less the anchor margins. Any
            // other kind yields spec 0.
            if (horizontalKind != 0) {
                if (horizontalKind == 1) {
                    childMeasureSpec = ViewGroup.getChildMeasureSpec(this.baselineDimension, horizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (horizontalKind != 2) {
                    if (horizontalKind != 3) {
                        childMeasureSpec = 0;
                    } else {
                        int margins;
                        // With I.g 8, K.g 16 and rightDimension 4, the padding passed is 28; a
                        // null anchor adds nothing.
                        if (leftAnchor != null) {
                            margins = leftAnchor.g;
                        } else {
                            margins = 0;
                        }
                        childMeasureSpec = ViewGroup.getChildMeasureSpec(this.baselineDimension, horizontalPadding + (rightAnchor != null ? margins + rightAnchor.g : margins), ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                } else {
                    childMeasureSpec = ViewGroup.getChildMeasureSpec(this.baselineDimension, horizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    boolean wrapDefault = widget.r == 1;
                    int measureStrategy = measure.j;
                    // Strategy 2 always fixes the width to r(). Strategy 1 does so unless
                    // wrapDefault holds, the height mismatches and B() is false. Other strategies
                    // keep the wrap spec.
                    if (measureStrategy == 1 || measureStrategy == 2) {
                        boolean sameHeight = view.getMeasuredHeight() == widget.l();
                        if (measure.j == 2 || !wrapDefault || wrapDefault && sameHeight || widget.B()) {
                            width = widget.r();
                            childMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                        }
                    }
                }
            } else {
                childMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            }
            int verticalKind = m.h_2.a(dimensionBehaviour2);
            int childMeasureSpec2;
            // The vertical spec follows the same four kinds, using orientation as the parent spec
            // together with verticalPadding, l() and the J and L anchor margins.
            if (verticalKind != 0) {
                if (verticalKind == 1) {
                    childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.orientation, verticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (verticalKind != 2) {
                    if (verticalKind != 3) {
                        childMeasureSpec2 = 0;
                    } else {
                        int margins;
                        if (leftAnchor != null) {
                            margins = widget.J.g;
                        } else {
                            margins = 0;
                        }
                        childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.orientation, verticalPadding + (rightAnchor != null ? margins + widget.L.g : margins), ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                } else {
                    childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.orientation, verticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    boolean wrapDefault = widget.s == 1;
                    int measureStrategy = measure.j;
                    // Mirrors the width rule: strategy 2 always fixes the height to l(). Strategy
                    // 1 does so unless wrapDefault holds, the width mismatches and C() is false.
                    if (measureStrategy == 1 || measureStrategy == 2) {
                        boolean sameWidth = view.getMeasuredWidth() == widget.r();
                        if (measure.j == 2 || !wrapDefault || wrapDefault && sameWidth || widget.C()) {
                            height = widget.l();
                            childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                        }
                    }
                }
            } else {
                childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            }
            o.e_2 container = (o.e_2) widget.T;
            // Reuse also requires optimization bit 256 and a view strictly smaller than the
            // container on both axes. The baseline must equal a0, A() must be false, and both
            // specs must pass canReuseMeasure.
            Object layout = this.layout;
            // Reuse the previous measurement when the view already has the widget's size and specs.
            if (container != null && o.k_2.b(((ConstraintLayout) layout).getOptimizationLevel(), 256) && view.getMeasuredWidth() == widget.r()
                    && view.getMeasuredWidth() < container.r() && view.getMeasuredHeight() == widget.l()
                    && view.getMeasuredHeight() < container.l() && view.getBaseline() == widget.a0 && !widget.A()
                    && canReuseMeasure(widget.G, childMeasureSpec, widget.r()) && canReuseMeasure(widget.H, childMeasureSpec2, widget.l())) {
                // Reused results leave measure.h and i as they were.
                measure.e = widget.r();
                measure.f = widget.l();
                measure.g = widget.a0;
                return;
            }
            // Behaviour 3 counts as match, and 1 or 4 as wrap or fixed. A match axis with W above
            // 0 is sized from the other axis by the ratio.
            boolean horizontalMatch = dimensionBehaviour == 3;
            boolean verticalMatch = dimensionBehaviour2 == 3;
            boolean verticalWrapOrFixed = dimensionBehaviour2 == 4 || dimensionBehaviour2 == 1;
            boolean horizontalWrapOrFixed = dimensionBehaviour == 4 || dimensionBehaviour == 1;
            boolean horizontalRatio = horizontalMatch && widget.W > 0.0f;
            boolean verticalRatio = verticalMatch && widget.W > 0.0f;
            if (view == null) {
                return;
            }
            r.d_2 layoutParams = (r.d_2) view.getLayoutParams();
            int measureStrategy = measure.j;
            boolean changed;
            int measuredWidth;
            int measuredHeight;
            // When both axes match with r and s at 0 and no forced strategy, the view is not
            // measured and size and baseline are 0. i later becomes true if c or d were nonzero.
            if (measureStrategy != 1 && measureStrategy != 2 && horizontalMatch && widget.r == 0 && verticalMatch && widget.s == 0) {
                changed = false;
                measuredWidth = 0;
                baseline = 0;
                measuredHeight = 0;
            } else {
                // Views of type s_2 paired with o.g_2 widgets are measured through j rather than
                // View.measure.
                if (view instanceof s_2 && widget instanceof o.g_2) {
                    o.g_2 virtualWidget = (o.g_2) widget;
                    ((s_2) view).j(virtualWidget, childMeasureSpec, childMeasureSpec2);
                } else {
                    view.measure(childMeasureSpec, childMeasureSpec2);
                }
                // G and H keep the specs used, which canReuseMeasure compares against on the next
                // pass.
                widget.G = childMeasureSpec;
                widget.H = childMeasureSpec2;
                widget.g = false;
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                baseline = view.getBaseline();
                // Minimums and maximums apply only when above 0, and the maximum wins: a 50 px
                // view with u 80 and v 60 ends at 60.
                int minWidth = widget.u;
                if (minWidth > 0) {
                    measuredWidth = Math.max(minWidth, viewWidth);
                } else {
                    measuredWidth = viewWidth;
                }
                int maxWidth = widget.v;
                if (maxWidth > 0) {
                    measuredWidth = Math.min(maxWidth, measuredWidth);
                }
                int minHeight = widget.x;
                if (minHeight > 0) {
                    measuredHeight = Math.max(minHeight, viewHeight);
                } else {
                    measuredHeight = viewHeight;
                }
                int maxHeight = widget.y;
                if (maxHeight > 0) {
                    measuredHeight = Math.min(maxHeight, measuredHeight);
                }
                // Ratio sizing runs unless optimization bit 1 is set. With height 100 and W 1.5,
                // the width becomes (int)(150 + 0.5) = 150. The vertical case divides instead, so
                // 150 / 1.5 gives 100.
                if (!o.k_2.b(((ConstraintLayout) layout).getOptimizationLevel(), 1)) {
                    if (horizontalRatio && verticalWrapOrFixed) {
                        measuredWidth = (int) (measuredHeight * widget.W + 0.5f);
                    } else if (verticalRatio && horizontalWrapOrFixed) {
                        measuredHeight = (int) (measuredWidth / widget.W + 0.5f);
                    }
                }
                // If clamping or the ratio changed either size, only those axes are re-specified
                // as EXACTLY and the view is measured again. The final size is whatever the view
                // then reports.
                if (viewWidth == measuredWidth && viewHeight == measuredHeight) {
                    changed = false;
                } else {
                    if (viewWidth != measuredWidth) {
                        childMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
                    }
                    if (viewHeight != measuredHeight) {
                        childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
                    }
                    view.measure(childMeasureSpec, childMeasureSpec2);
                    widget.G = childMeasureSpec;
                    widget.H = childMeasureSpec2;
                    changed = false;
                    widget.g = false;
                    measuredWidth = view.getMeasuredWidth();
                    measuredHeight = view.getMeasuredHeight();
                    baseline = view.getBaseline();
                }
            }
            boolean hasBaseline = baseline != -1;
            // i becomes true when the final size differs from the requested c and d, and also when
            // a valid baseline differs from a0. layoutParams.c0 forces h true even without a
            // baseline.
            measure.i = measuredWidth != measure.c || measuredHeight != measure.d ? true : changed;
            if (layoutParams.c0) {
                hasBaseline = true;
            }
            if (hasBaseline && baseline != -1 && widget.a0 != baseline) {
                measure.i = true;
            }
            measure.e = measuredWidth;
            measure.f = measuredHeight;
            measure.h = hasBaseline;
        }
        measure.g = baseline;
    }

    /**
     * The widget is held only through a WeakReference, which does not keep it from being garbage
     * collected, and the five anchor values are read once here.
     */
    public WidgetMeasurer(WidgetChain widgetChain, o.d_2 widget, m.d_2 system, int orientation) {
        this.layout = widgetChain;
        this.widgetRef = new WeakReference<>(widget);
        this.leftDimension = m.d_2.n(widget.I);
        this.topDimension = m.d_2.n(widget.J);
        this.rightDimension = m.d_2.n(widget.K);
        this.bottomDimension = m.d_2.n(widget.L);
        this.baselineDimension = m.d_2.n(widget.M);
        this.orientation = orientation;
    }
}
