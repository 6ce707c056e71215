package app.view.traversal;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stands for androidx.core.view.WindowInsetsCompat; extends the real class.
 */
public class InsetsCompat extends WindowInsetsCompat {
    public InsetsCompat(WindowInsetsCompat insets) {
        super(insets);
    }
}
