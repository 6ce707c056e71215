package layout;

/**
 * Stands for androidx.constraintlayout.solver.widgets.analyzer.DimensionDependency
 * (package-private in the real jar), a DependencyNode of the in-tree copy.
 */
public class g_2 extends DependencyNode {
    public g_2(p_2 run) {
        super(run);
    }
}
