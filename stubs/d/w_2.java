package d;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Stands for androidx.appcompat.app.AppCompatDelegate; {@code l} is setDefaultNightMode(int).
 */
public final class w_2 {
    private w_2() {
    }

    public static void l(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
