package pool;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;

/**
 * Stands for androidx.constraintlayout.solver.widgets.ConstraintAnchor.Type, the nine-constant
 * enum whose switch map app/preferences/OrdinalSwitchMap sizes. entries is values(); R8 kept the
 * constant count as its argument.
 */
public final class PoolKind {
    private PoolKind() {
    }

    public static ConstraintAnchor.Type[] entries(int count) {
        return ConstraintAnchor.Type.values();
    }
}
