package sync;

import kotlinx.coroutines.sync.Mutex;

/**
 * Stand-in for kotlinx.coroutines.sync.Mutex (extends it).
 */
public interface RequestLock extends Mutex {
}
