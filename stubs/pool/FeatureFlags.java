package pool;

/** Stands for androidx.constraintlayout.solver.LinearSystem; used only as a parameter type. */
public class FeatureFlags extends androidx.constraintlayout.solver.LinearSystem {
}
