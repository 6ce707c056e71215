package sync;

/**
 * Stand-in for kotlinx.coroutines.sync.MutexKt: create = Mutex(locked = false), a MutexImpl.
 */
public final class Locks {
    private Locks() {
    }

    public static RequestLock create() {
        return new z3.d_2(false);
    }
}
