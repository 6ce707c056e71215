package sync;

import kotlinx.coroutines.sync.Mutex;

/**
 * Stand-in for kotlinx.coroutines.sync.MutexKt: create = Mutex(locked = false), a MutexImpl.
 */
public final class Locks {
    private Locks() {
    }

    public static Mutex create() {
        return new z3.d_2(false);
    }
}
