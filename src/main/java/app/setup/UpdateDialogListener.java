/*
 * Handles a dialog click using two untyped payloads whose meaning depends on id. For 0, context
 * holds a List and latest the SetupActivity, and both go to onListItemChosen with the clicked
 * index. For any other id, context is a Context and latest a ReleaseInfo whose url is passed to
 * m_2.Z0.
 */
package app.setup;

import android.content.Context;
import android.content.DialogInterface;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import java.util.List;

import app.update.ReleaseInfo;
import c3.f_2;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    /**
     * For id 0 this holds the List, not a Context; callers must pass arguments in the order the
     * chosen case casts them, or a ClassCastException follows.
     */
    public final Object context;
    public final Object latest;

    public UpdateDialogListener(Object obj, int i, Object obj2) {
        this.id = i;
        this.context = obj;
        this.latest = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        Object obj = this.latest;
        Object obj2 = this.context;
        switch (i2) {
            case 0:
                SetupActivity.onListItemChosen((List) obj2, (SetupActivity) obj, dialogInterface, i);
                return;
            default:
                Context context2 = (Context) obj2;
                ReleaseInfo releaseInfo = (ReleaseInfo) obj;
                f_2.k("$context", context2);
                f_2.k("$latest", releaseInfo);
                androidx.emoji2.text.m_2.Z0(context2, releaseInfo.url);
                return;
        }
    }
}
