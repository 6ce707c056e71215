package app.view.traversal;

/**
 * Stands for androidx.core.view.ViewCompat (obfuscated static host) under a second name: the same
 * class as f0.z0_2, whose static members it inherits.
 */
public final class z0_2 extends f0.z0_2 {

    private z0_2() {
    }
}
