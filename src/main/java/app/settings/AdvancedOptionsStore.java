/*
 * Holds the SharedPreferences file named "advanced_options", opened in private mode (0) from the
 * given context.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import c3.f_2;

public final class AdvancedOptionsStore {
    public final SharedPreferences prefs;

    public AdvancedOptionsStore(Context context) {
        f_2.k("context", context);
        this.prefs = context.getSharedPreferences("advanced_options", 0);
    }
}
