/*
 * Immutable value describing horizontal layout: viewport width, content width, a direction code
 * and the ids currently visible. Equality, hashing and toString all cover the same four fields, so
 * two instances built from equal inputs compare equal.
 */
package app.dictation;

import c3.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ContentGeometry {
    public final int viewportWidth;
    public final int contentWidth;
    public final int direction;
    public final List visibleIds;

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * visibleIds and alter equals and hashCode.
     */
    public ContentGeometry(int i, int i2, int i3, ArrayList arrayList) {
        this.viewportWidth = i;
        this.contentWidth = i2;
        this.direction = i3;
        this.visibleIds = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentGeometry)) {
            return false;
        }
        ContentGeometry contentGeometry = (ContentGeometry) obj;
        // The list is compared element by element through its own equals, not by reference.
        return this.viewportWidth == contentGeometry.viewportWidth && this.contentWidth == contentGeometry.contentWidth && this.direction == contentGeometry.direction && Intrinsics.areEqual(this.visibleIds, contentGeometry.visibleIds);
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31: viewport 2, content 3, direction 1 and an empty
        // list (hash 1) give ((2*31+3)*31+1)*31+1 = 62497.
        return this.visibleIds.hashCode() + ((Integer.hashCode(this.direction) + ((Integer.hashCode(this.contentWidth) + (Integer.hashCode(this.viewportWidth) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "ContentGeometry(viewportWidth=" + this.viewportWidth + ", contentWidth=" + this.contentWidth + ", direction=" + this.direction + ", visibleIds=" + this.visibleIds + ")";
    }
}
