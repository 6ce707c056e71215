package layout;

import androidx.constraintlayout.solver.widgets.analyzer.Dependency;

/** Stands for androidx.constraintlayout.solver.widgets.analyzer.Dependency; a is update. */
public interface d_2 extends Dependency {
    void a(d_2 dependency);

    @Override
    default void update(Dependency dependency) {
        // Throws ClassCastException for a Dependency that is not a d_2.
        a((d_2) dependency);
    }
}
