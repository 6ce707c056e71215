/*
 * Bundles a view with layout parameters, a minimum width and height, four edge values named left,
 * top, right and bottom, and an optional background drawable, as an immutable value. equals
 * compares all nine fields, and toString prints them in declaration order.
 */
package app.dictation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import runtime.Checks;

public final class Style {
    public final View view;
    public final ViewGroup.LayoutParams params;
    public final int minimumWidth;
    public final int minimumHeight;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * May be null; it is the only field that hashCode tolerates as null.
     */
    public final Drawable background;

    public Style(View view, ViewGroup.LayoutParams layoutParams, int minimumWidth, int minimumHeight, int left, int top, int right, int bottom, Drawable drawable) {
        this.view = view;
        this.params = layoutParams;
        this.minimumWidth = minimumWidth;
        this.minimumHeight = minimumHeight;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.background = drawable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Style)) {
            return false;
        }
        Style style = (Style) obj;
        return Checks.areEqual(this.view, style.view) && Checks.areEqual(this.params, style.params) && this.minimumWidth == style.minimumWidth && this.minimumHeight == style.minimumHeight && this.left == style.left && this.top == style.top && this.right == style.right && this.bottom == style.bottom && Checks.areEqual(this.background, style.background);
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash to the running total and multiplies by 31, in
        // declaration order. The background is added last without a multiplication and counts as 0
        // when null. view and params are dereferenced, so they must be non-null. Equal styles give
        // equal hashes, and overflow simply wraps.
        int hash = this.view.hashCode() * 31;
        hash = (this.params.hashCode() + hash) * 31;
        hash = (Integer.hashCode(this.minimumWidth) + hash) * 31;
        hash = (Integer.hashCode(this.minimumHeight) + hash) * 31;
        hash = (Integer.hashCode(this.left) + hash) * 31;
        hash = (Integer.hashCode(this.top) + hash) * 31;
        hash = (Integer.hashCode(this.right) + hash) * 31;
        hash = (Integer.hashCode(this.bottom) + hash) * 31;
        Drawable drawable = this.background;
        return hash + (drawable == null ? 0 : drawable.hashCode());
    }

    @Override
    public final String toString() {
        return "Style(view=" + this.view + ", params=" + this.params + ", minimumWidth=" + this.minimumWidth + ", minimumHeight=" + this.minimumHeight + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ", background=" + this.background + ")";
    }
}
