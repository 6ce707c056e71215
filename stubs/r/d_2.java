package r;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stands for androidx.constraintlayout.widget.ConstraintLayout.LayoutParams; c0 is needsBaseline
 * (package-private in the real class) under its obfuscated name.
 */
public class d_2 extends ConstraintLayout.LayoutParams {
    public boolean c0;

    public d_2(int width, int height) {
        super(width, height);
    }
}
