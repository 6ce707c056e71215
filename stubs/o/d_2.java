package o;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

/**
 * Stands for androidx.constraintlayout.solver.widgets.ConstraintWidget. The methods hand on to
 * the real ones; the fields are the real fields under their obfuscated names (Java cannot alias a
 * field): T mParent (any widget; a container is an o.e_2), I/J/K/L/M the left/top/right/bottom/baseline anchors, f0 companion widget,
 * g0 visibility, h0 debug name, a0 baseline distance, G/H last measure specs, g measure requested,
 * r/s match-constraint default width/height, u/v/x/y match-constraint min/max width/height,
 * W dimension ratio, n0/o0 horizontal/vertical group.
 */
public class d_2 extends ConstraintWidget {
    public ConstraintWidget T;
    public c_2 I;
    public c_2 J;
    public c_2 K;
    public c_2 L;
    public c_2 M;
    public Object f0;
    public int g0;
    public String h0;
    public int a0;
    public int G;
    public int H;
    public boolean g;
    public int r;
    public int s;
    public int u;
    public int v;
    public int x;
    public int y;
    public float W;
    public int n0;
    public int o0;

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

    /** isMeasureRequested. */
    public final boolean A() {
        return isMeasureRequested();
    }

    /** isResolvedHorizontally. */
    public final boolean B() {
        return isResolvedHorizontally();
    }

    /** isResolvedVertically. */
    public final boolean C() {
        return isResolvedVertically();
    }
}
