/*
 * Groups a view with a parent view group, an index and layout parameters as an immutable value
 * with field-wise equals, hashCode and toString.
 */
package app.dictation;

import android.view.View;
import android.view.ViewGroup;

import runtime.Checks;

public final class Slot {
    public final View view;
    public final ViewGroup parent;
    public final int index;
    public final ViewGroup.LayoutParams params;

    public Slot(View view, ViewGroup viewGroup, int index, ViewGroup.LayoutParams layoutParams) {
        this.view = view;
        this.parent = viewGroup;
        this.index = index;
        this.params = layoutParams;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Slot)) {
            return false;
        }
        Slot slot = (Slot) obj;
        return Checks.areEqual(this.view, slot.view) && Checks.areEqual(this.parent, slot.parent) && this.index == slot.index && Checks.areEqual(this.params, slot.params);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on view, parent and params directly, so all three must be non-null. It
        // folds them with index in field order using the multiplier 31, so equal slots hash
        // equally.
        return this.params.hashCode() + (Integer.hashCode(this.index) + (this.parent.hashCode() + (this.view.hashCode() * 31)) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "Slot(view=" + this.view + ", parent=" + this.parent + ", index=" + this.index + ", params=" + this.params + ")";
    }
}
