/*
 * Both constructors pass their arguments on to ChainedSavedState unchanged.
 */
package customview;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.ChainedSavedState;

/**
 * Stands for androidx.customview.view.AbsSavedState, the same thing as savedstate.ChainedSavedState.
 */
public abstract class SavedStateBase extends ChainedSavedState {
    public SavedStateBase(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public SavedStateBase(Parcelable superState) {
        super(superState);
    }
}
