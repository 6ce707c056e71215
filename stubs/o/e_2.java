package o;

import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

/**
 * Stands for androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer. It extends the
 * real class (s3.y_2.f hands it to the real Chain), so it repeats the members of d_2 it is used
 * with: I/J/K/L the left/top/right/bottom anchors, c addToSolver, r/l getWidth/getHeight; z0/A0
 * are mHorizontalChainsSize/mVerticalChainsSize under their obfuscated names.
 */
public class e_2 extends ConstraintWidgetContainer {
    public c_2 I;
    public c_2 J;
    public c_2 K;
    public c_2 L;
    public int z0;
    public int A0;

    /** addToSolver. */
    public void c(m.d_2 system, boolean optimize) {
        addToSolver(system, optimize);
    }

    /** getWidth. */
    public final int r() {
        return getWidth();
    }

    /** getHeight. */
    public final int l() {
        return getHeight();
    }
}
