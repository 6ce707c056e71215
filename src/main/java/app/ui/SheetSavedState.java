/*
 * Parcelable snapshot of a bottom sheet's state, peek height and its fitToContents, hideable and
 * skipCollapsed flags, stacked on top of the parent view's saved state. One constructor copies the
 * fields from a live behavior; the other reads them back from a Parcel.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;
import app.ui.listener.ParcelCreator;
import coordinator.BottomSheetBehavior;
import customview.SavedStateBase;

public final class SheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SheetSavedState> CREATOR = new ParcelCreator(5);
    public final int state;
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    /**
     * The reads must keep the same order as writeToParcel: state, peekHeight, then the three
     * flags. Each flag is true only when its stored int is exactly 1.
     */
    public SheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    /**
     * The values are copied at construction time, so later changes to the behavior do not reach
     * this snapshot.
     */
    public SheetSavedState(AbsSavedState absSavedState, BottomSheetBehavior<?> bottomSheetBehavior) {
        super(absSavedState);
        this.state = bottomSheetBehavior.state;
        this.peekHeight = bottomSheetBehavior.peekHeight;
        this.fitToContents = bottomSheetBehavior.fitToContents;
        this.hideable = bottomSheetBehavior.hideable;
        this.skipCollapsed = bottomSheetBehavior.skipCollapsed;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // superState is written before the five ints, matching the parcel constructor, which hands
        // the parcel to the base class before reading its own fields.
        parcel.writeParcelable(this.superState, i);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
