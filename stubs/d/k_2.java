package d;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Stands for androidx.appcompat.app.AlertDialog.Builder: {@code g} holds the params (the real P is
 * private) and {@code j()} is create(), handing them on to the real Builder.
 */
public final class k_2 {
    public final g_2 g = new g_2();
    public final Context context;

    public k_2(Context context) {
        this.context = context;
    }

    public final AlertDialog j() {
        g_2 params = this.g;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(params.d);
        builder.setView(params.s);
        builder.setCancelable(params.m);
        builder.setNegativeButton(params.i, params.j);
        return builder.create();
    }
}
