package app.ui.listener;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.SheetSavedState;
import behavior.SavedState;

/**
 * Merged Parcelable creators of the saved states, picked by kind: 4 builds behavior.SavedState and
 * 5 app.ui.SheetSavedState, each read with the given class loader (none when not given).
 */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 4:
                return new SavedState(parcel, classLoader);
            default:
                return new SheetSavedState(parcel, classLoader);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 4:
                return new SavedState[size];
            default:
                return new SheetSavedState[size];
        }
    }
}
