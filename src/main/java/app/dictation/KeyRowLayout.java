/*
 * A view group that places one row of key views side by side. Measuring turns each key's unit
 * weight into a pixel width on a grid of equal columns separated by small gaps. It centers the row
 * and stores one KeyBounds per key. Layout then puts child i at bounds i, top-aligned, at its
 * measured height. Children, weights and column count are fixed at construction. The weight list
 * must have one entry per child, because both passes look up bounds by child index.
 */
package app.dictation;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import x2.j_2;

public final class KeyRowLayout extends ViewGroup {

    public final QuickCorrectionPanel owner;
    public final List units;
    /**
     * Written by onMeasure and read by onLayout, so layout relies on a measure pass having run
     * first.
     */
    public List childBounds;
    public final int columns;
    /**
     * Subtracted from the row height to get each key's exact height, clamped at zero.
     */
    public final int gapDp;

    public KeyRowLayout(QuickCorrectionPanel owner, List views, int maxKeysPerRow, List unitWidths, int gapDp) {
        super(owner.context);
        c3.f_2.k("units", unitWidths);
        this.owner = owner;
        this.columns = maxKeysPerRow;
        this.units = unitWidths;
        this.gapDp = gapDp;
        this.childBounds = x2.o_2.d;
        Iterator it = views.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            addView(view);
        }
        // Sets the row's layout direction to left-to-right (0), which the child views inherit.
        setLayoutDirection(0);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            KeyBounds keyBounds = (KeyBounds) this.childBounds.get(i);
            View childAt = getChildAt(i);
            int keyLeft = keyBounds.left;
            childAt.layout(keyLeft, 0, keyLeft + keyBounds.width, getChildAt(i).getMeasuredHeight());
        }
    }

    /** Splits the row width between the keys by their unit weights and centers them. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int sideMargin = this.owner.dp(2);
        int maxGap = this.owner.dp(4);
        List list = this.units;
        int columns = this.columns;
        c3.f_2.k("units", list);
        // Preconditions: a non-negative width, at least one column and at least one weight. Every
        // weight must be positive, and the weights may sum to at most columns + 0.001. Any breach
        // throws IllegalArgumentException.
        if (width < 0 || columns <= 0 || sideMargin < 0 || maxGap < 0 || list.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (!list.isEmpty()) {
            Iterator unitIterator = list.iterator();
            while (unitIterator.hasNext()) {
                if (!(((Number) unitIterator.next()).floatValue() > 0.0f)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
        }
        float totalUnits = 0.0f;
        for (Object obj : list) {
            totalUnits += ((Number) obj).floatValue();
        }
        if (!(totalUnits <= columns + 0.001f)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Each side margin is 2 dp, but at most a quarter of the width.
        int available = width - Math.min(sideMargin, width / 4) * 2;
        if (available < 0) {
            available = 0;
        }
        // The gap is at most 4 dp and at most a quarter of one column's share. Example: width 1000
        // px, dp(2)=5, dp(4)=10, 10 columns gives available 990, gap min(10, 24)=10 and unit width
        // (990-90)/10 = 90.
        int gap = Math.min(maxGap, available / (columns * 4));
        int unitWidth = (available - ((columns - 1) * gap)) / columns;
        if (unitWidth < 0) {
            unitWidth = 0;
        }
        ArrayList keyWidths = new ArrayList(j_2.V1(list));
        Iterator weightIterator = list.iterator();
        while (weightIterator.hasNext()) {
            // A key of weight w spans w columns, including the gaps inside them: (unit + gap) * w
            // - gap. With unit 90 and gap 10, weight 1.5 gives 140 px.
            int keyWidth = c3.f_2.H((unitWidth + gap) * ((Number) weightIterator.next()).floatValue() - gap);
            if (keyWidth < 0) {
                keyWidth = 0;
            }
            keyWidths.add(Integer.valueOf(keyWidth));
        }
        Iterator widthIterator = keyWidths.iterator();
        int totalWidth = 0;
        while (widthIterator.hasNext()) {
            totalWidth += ((Number) widthIterator.next()).intValue();
        }
        // Leftover width is split evenly to center the row; ten 90 px keys with nine 10 px gaps in
        // 1000 px start at 5. A row wider than the view starts at 0.
        int startLeft = (width - ((keyWidths.size() - 1) * gap + totalWidth)) / 2;
        if (startLeft < 0) {
            startLeft = 0;
        }
        ArrayList bounds = new ArrayList(j_2.V1(keyWidths));
        Iterator boundsIterator = keyWidths.iterator();
        int keyLeft = startLeft;
        while (boundsIterator.hasNext()) {
            int keyWidth = ((Number) boundsIterator.next()).intValue();
            bounds.add(new KeyBounds(keyLeft, keyWidth));
            keyLeft += keyWidth + gap;
        }
        x2.m_2.t2(bounds);
        this.childBounds = bounds;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int childHeight = height - this.gapDp;
            if (childHeight < 0) {
                childHeight = 0;
            }
            // Each child is measured exactly to its bound width and reduced height, so keys cannot
            // choose their own size.
            childAt.measure(View.MeasureSpec.makeMeasureSpec(((KeyBounds) this.childBounds.get(i)).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
        }
        // The row reports the spec sizes unchanged, whatever the spec mode.
        setMeasuredDimension(width, height);
    }
}
