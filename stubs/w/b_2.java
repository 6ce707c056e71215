package w;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stands for androidx.core.content.ContextCompat; {@code a} is getColor(Context, int).
 */
public final class b_2 {
    private b_2() {
    }

    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
