package async;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stand-in for kotlinx.coroutines.Dispatchers as the inlined preferencesDataStore default scope
 * reads it: main is Dispatchers.IO, the library's default for DataStore work (the field name
 * notwithstanding).
 */
public final class Dispatchers {
    private Dispatchers() {
    }

    public static final CoroutineDispatcher main = kotlinx.coroutines.Dispatchers.getIO();
}
