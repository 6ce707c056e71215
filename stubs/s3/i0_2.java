package s3;

import kotlinx.coroutines.DisposableHandle;

/**
 * Stand-in for kotlinx.coroutines.DisposableHandle (extends it): a = dispose.
 */
public interface i0_2 extends DisposableHandle {
    void a();

    @Override
    default void dispose() {
        a();
    }
}
