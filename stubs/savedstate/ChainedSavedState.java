package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Stands for androidx.customview.view.AbsSavedState; extends the real class. {@code superState} is
 * the real getSuperState().
 */
public abstract class ChainedSavedState extends AbsSavedState {
    public final Parcelable superState;

    public ChainedSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.superState = getSuperState();
    }

    public ChainedSavedState(Parcelable superState) {
        super(superState);
        this.superState = getSuperState();
    }
}
