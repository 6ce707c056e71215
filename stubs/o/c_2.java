package o;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;

/** Stands for androidx.constraintlayout.solver.widgets.ConstraintAnchor; g is mMargin under its obfuscated name. */
public class c_2 extends ConstraintAnchor {
    public int g;

    public c_2(androidx.constraintlayout.solver.widgets.ConstraintWidget owner, ConstraintAnchor.Type type) {
        super(owner, type);
    }
}
