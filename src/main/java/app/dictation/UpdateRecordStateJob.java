/*
 * Sets a parked record's state by id and counts the attempt. j makes a fresh job with the same
 * store, state and id, and i runs it. m loads the store, finds the first record with that id,
 * replaces it with a copy holding newState and one more attempt, and persists the copy with
 * writeSidecar.
 */
package app.dictation;

import c3.f_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class UpdateRecordStateJob extends c3.i_2 implements i3.p_2 {
    public final ParkedStore store;
    public final RequestState newState;
    public final String recordId;

    public UpdateRecordStateJob(ParkedStore parkedStore, RequestState requestState, String str, a3.e_2 continuation) {
        super(2, continuation);
        this.store = parkedStore;
        this.newState = requestState;
        this.recordId = str;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((UpdateRecordStateJob) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2)).m(w2.h_2.a);
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        ParkedStore parkedStore = this.store;
        RequestState requestState = this.newState;
        return new UpdateRecordStateJob(parkedStore, requestState, this.recordId, continuation);
    }

    @Override
    public final Object m(Object obj) {
        kotlin.Unit unit = w2.h_2.a;
        androidx.emoji2.text.m_2.J1(obj);
        ParkedStore parkedStore = this.store;
        ParkedStore.ensureLoaded(parkedStore);
        ArrayList arrayList = parkedStore.records;
        Iterator it = arrayList.iterator();
        String str = this.recordId;
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (f_2.d(((ParkedEntry) it.next()).id, str)) {
                break;
            }
            i++;
        }
        // An unknown id changes no record, but the id still leaves hiddenIds and the state is
        // still published.
        if (i >= 0) {
            Object obj2 = arrayList.get(i);
            f_2.j("get(...)", obj2);
            ParkedEntry parkedEntry = (ParkedEntry) obj2;
            // A record at 2 attempts is stored with 3.
            int i3 = ((ParkedEntry) arrayList.get(i)).attempts + 1;
            ParkedEntry parkedEntryCopy = ParkedEntry.copyWith(parkedEntry, this.newState, i3, 262131);
            arrayList.set(i, parkedEntryCopy);
            ParkedStore.writeSidecar(parkedStore, parkedEntryCopy);
        }
        // The id counts in CountWaitingJob again whether or not a record was found.
        parkedStore.hiddenIds.remove(str);
        parkedStore.publishState();
        return unit;
    }
}
