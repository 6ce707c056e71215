/*
 * Keeps the app bar behavior's expanded, fit-to-contents, state, half-expanded-ratio and hideable
 * values across a save and restore through a Parcel, chained behind the parent's saved state.
 * writeToParcel writes the parent state first and then the five fields. The constructor lets the
 * superclass read its part and then reads the five fields back.
 */
package behavior;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.listener.ParcelCreator;

import savedstate.ChainedSavedState;

/**
 * The app bar behavior's saved state. The constructor must read fields in the exact order
 * writeToParcel writes them.
 */
public final class SavedState extends ChainedSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(4);
    public final boolean expanded;
    public final boolean fitToContents;
    public final float halfExpandedRatio;
    public final boolean hideable;
    public final int state;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.expanded = parcel.readByte() != 0;
        this.fitToContents = parcel.readByte() != 0;
        this.state = parcel.readInt();
        this.halfExpandedRatio = parcel.readFloat();
        this.hideable = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
        parcel.writeByte(this.expanded ? (byte) 1 : 0);
        parcel.writeByte(this.fitToContents ? (byte) 1 : 0);
        parcel.writeInt(this.state);
        parcel.writeFloat(this.halfExpandedRatio);
        parcel.writeByte(this.hideable ? (byte) 1 : 0);
    }
}
