/*
 * Counts parked recordings that are waiting for the network and not hidden, loading the store
 * first if needed. j makes a fresh job for the same store and i runs it; m returns the count as an
 * Integer, 0 for an empty store.
 */
package app.dictation;

import java.util.Collection;

public final class CountWaitingJob extends c3.i_2 implements i3.p_2 {
    public final ParkedStore store;

    public CountWaitingJob(ParkedStore parkedStore, a3.e_2 continuation) {
        super(2, continuation);
        this.store = parkedStore;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((CountWaitingJob) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2)).m(w2.h_2.a);
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        return new CountWaitingJob(this.store, continuation);
    }

    @Override
    public final Object m(Object obj) {
        androidx.emoji2.text.m_2.J1(obj);
        ParkedStore parkedStore = this.store;
        ParkedStore.ensureLoaded(parkedStore);
        Collection<ParkedEntry> collection = parkedStore.records;
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            int i = 0;
            for (ParkedEntry parkedEntry : collection) {
                // Only WAITING_NETWORK records whose id is absent from hiddenIds count, and the
                // check after each increment throws ArithmeticException if the count ever wraps
                // below zero.
                if (parkedEntry.state == RequestState.WAITING_NETWORK && !parkedStore.hiddenIds.contains(parkedEntry.id) && (i = i + 1) < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            return new Integer(i);
        }
        return new Integer(0);
    }
}
