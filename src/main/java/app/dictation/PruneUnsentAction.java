/*
 * Coroutine body that discards every parked entry whose id is not in the hidden set and returns
 * how many it discarded. Hidden entries, such as those handed out by CollectWaitingAction, are
 * kept. Each discarded entry leaves the records list, and its audio file and its sidecar file in
 * the store directory are deleted. The store publishes its new state only when something was
 * removed. A log line reports the discarded and remaining counts.
 */
package app.dictation;

import app.logging.AppLogger;
import java.io.File;
import java.util.ArrayList;

public final class PruneUnsentAction extends c3.i_2 implements i3.p_2 {
    public final ParkedStore store;

    public PruneUnsentAction(ParkedStore parkedStore, a3.e_2 continuation) {
        super(2, continuation);
        this.store = parkedStore;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((PruneUnsentAction) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2)).m(w2.h_2.a);
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        return new PruneUnsentAction(this.store, continuation);
    }

    @Override
    public final Object m(Object obj) {
        androidx.emoji2.text.m_2.J1(obj);
        ParkedStore parkedStore = this.store;
        ParkedStore.ensureLoaded(parkedStore);
        ArrayList arrayList = parkedStore.records;
        Iterable<ParkedEntry> iterable = arrayList;
        ParkedStore parkedStore2 = this.store;
        // Entries to drop are copied to a separate list first, because removing from records while
        // iterating it would throw ConcurrentModificationException.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : iterable) {
            if (!parkedStore2.hiddenIds.contains(((ParkedEntry) obj2).id)) {
                arrayList2.add(obj2);
            }
        }
        for (ParkedEntry parkedEntry : (ArrayList<ParkedEntry>) arrayList2) {
            arrayList.remove(parkedEntry);
            // The results of File.delete are ignored, so a missing or undeletable file does not
            // stop the pruning.
            new File(parkedEntry.audioPath).delete();
            new File(parkedStore.dir, ParkedStore.sidecarName(parkedEntry.id)).delete();
            parkedStore.hiddenIds.remove(parkedEntry.id);
        }
        if (!arrayList2.isEmpty()) {
            parkedStore.publishState();
        }
        AppLogger.log("ParkedStore", "Discarded " + arrayList2.size() + " unsent item(s), total=" + arrayList.size());
        return new Integer(arrayList2.size());
    }
}
