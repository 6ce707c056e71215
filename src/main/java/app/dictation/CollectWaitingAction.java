/*
 * Coroutine body that loads the parked store and returns the entries waiting for network that are
 * not already hidden and, when an id set is given, whose session id is in that set. Before
 * returning, it adds their ids to the hidden set, so a later run skips them until their ids leave
 * that set.
 */
package app.dictation;

import java.util.ArrayList;
import java.util.Set;

public final class CollectWaitingAction extends c3.i_2 implements i3.p_2 {
    public final ParkedStore store;
    /**
     * Session ids to filter by; null accepts waiting entries from every session.
     */
    public final Set ids;

    public CollectWaitingAction(ParkedStore parkedStore, Set set, a3.e_2 continuation) {
        super(2, continuation);
        this.store = parkedStore;
        this.ids = set;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // Builds a fresh instance for the given continuation through j and runs its body at once
        // with the unit value.
        return ((CollectWaitingAction) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2)).m(w2.h_2.a);
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        return new CollectWaitingAction(this.store, this.ids, continuation);
    }

    @Override
    public final Object m(Object obj) {
        androidx.emoji2.text.m_2.J1(obj);
        ParkedStore parkedStore = this.store;
        ParkedStore.ensureLoaded(parkedStore);
        Iterable<ParkedEntry> iterable = parkedStore.records;
        Set set = this.ids;
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            ParkedEntry parkedEntry = (ParkedEntry) obj2;
            if (parkedEntry.state == RequestState.WAITING_NETWORK && !parkedStore.hiddenIds.contains(parkedEntry.id) && (set == null || set.contains(parkedEntry.sessionId))) {
                arrayList.add(obj2);
            }
        }
        for (ParkedEntry parkedEntry : (ArrayList<ParkedEntry>) arrayList) {
            parkedStore.hiddenIds.add(parkedEntry.id);
        }
        return arrayList;
    }
}
