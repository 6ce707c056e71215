/*
 * Coroutine body that cancels every parked entry carrying a given key. The key is added to the
 * store's cancelled set even when no entry matches. Each match then has a sidecar written with
 * state CANCELLED, leaves the records list and the hidden set, and has its files deleted. The
 * store publishes its new state only when at least one entry matched.
 */
package app.dictation;

import java.util.ArrayList;

public final class RemoveByKeyAction extends c3.i_2 implements i3.p_2 {
    public final ParkedStore store;
    public final String key;

    public RemoveByKeyAction(ParkedStore parkedStore, String str, a3.e_2 continuation) {
        super(2, continuation);
        this.store = parkedStore;
        this.key = str;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        RemoveByKeyAction removeByKeyAction = (RemoveByKeyAction) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2);
        kotlin.Unit unit = w2.h_2.a;
        removeByKeyAction.m(unit);
        return unit;
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        return new RemoveByKeyAction(this.store, this.key, continuation);
    }

    @Override
    public final Object m(Object obj) {
        androidx.emoji2.text.m_2.J1(obj);
        ParkedStore parkedStore = this.store;
        ParkedStore.ensureLoaded(parkedStore);
        ArrayList arrayList = parkedStore.records;
        String str = this.key;
        parkedStore.cancelledIds.add(str);
        Iterable<ParkedEntry> iterable = arrayList;
        // Matches are gathered first so records is not changed while it is being iterated.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : iterable) {
            if (c3.f_2.d(((ParkedEntry) obj2).key, str)) {
                arrayList2.add(obj2);
            }
        }
        for (ParkedEntry parkedEntry : (ArrayList<ParkedEntry>) arrayList2) {
            // The CANCELLED sidecar is written before the entry's files are deleted.
            ParkedStore.writeSidecar(parkedStore, ParkedEntry.copy(parkedEntry, RequestState.CANCELLED, 0, 262139));
            arrayList.remove(parkedEntry);
            parkedStore.hiddenIds.remove(parkedEntry.id);
            parkedStore.deleteFiles(parkedEntry);
        }
        if (!arrayList2.isEmpty()) {
            parkedStore.publishState();
        }
        return w2.h_2.a;
    }
}
