package o;

import androidx.constraintlayout.solver.widgets.Optimizer;

/** Stands for androidx.constraintlayout.solver.widgets.Optimizer; b is enabled(level, feature). */
public final class k_2 {
    private k_2() {
    }

    public static boolean b(int optimizationLevel, int feature) {
        return Optimizer.enabled(optimizationLevel, feature);
    }
}
