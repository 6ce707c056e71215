package androidx.fragment.app;

import kotlin.NoWhenBranchMatchedException;

/**
 * Stands for kotlin.NoWhenBranchMatchedException (thrown by exhaustive when defaults); extends the
 * real class.
 */
public final class r_2 extends NoWhenBranchMatchedException {
    public r_2() {
        super();
    }
}
