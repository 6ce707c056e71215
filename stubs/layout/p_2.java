package layout;

/**
 * Stands for androidx.constraintlayout.solver.widgets.analyzer.WidgetRun, whose members are
 * package-private in the real jar: b is its widget; a (update) comes from d_2.
 */
public abstract class p_2 implements d_2 {
    public o.d_2 b;
}
