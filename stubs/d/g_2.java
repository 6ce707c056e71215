package d;

import android.content.DialogInterface;
import android.view.View;

/**
 * Stands for androidx.appcompat.app.AlertController.AlertParams (package-private in appcompat):
 * the fields the callers fill before {@link k_2#j()} builds the dialog.
 */
public final class g_2 {
    /** mTitle. */
    public CharSequence d;
    /** mNegativeButtonText. */
    public CharSequence i;
    /** mNegativeButtonListener. */
    public DialogInterface.OnClickListener j;
    /** mCancelable. */
    public boolean m = true;
    /** mView. */
    public View s;
}
