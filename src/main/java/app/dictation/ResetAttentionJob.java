/*
 * Moves every parked record in NEEDS_ATTENTION back to WAITING_NETWORK after loading the store. j
 * makes a fresh job for the same store and i runs it; m swaps each such record for an updated copy
 * in place, rewrites its sidecar, and publishes once at the end.
 */
package app.dictation;

import c3.f_2;

import java.util.ArrayList;

public final class ResetAttentionJob extends c3.i_2 implements i3.p_2 {
    public final ParkedStore store;

    public ResetAttentionJob(ParkedStore parkedStore, a3.e_2 continuation) {
        super(2, continuation);
        this.store = parkedStore;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((ResetAttentionJob) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2)).m(w2.h_2.a);
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        return new ResetAttentionJob(this.store, continuation);
    }

    @Override
    public final Object m(Object obj) {
        kotlin.Unit unit = w2.h_2.a;
        androidx.emoji2.text.m_2.J1(obj);
        ParkedStore parkedStore = this.store;
        ParkedStore.ensureLoaded(parkedStore);
        ArrayList arrayList = parkedStore.records;
        int size = arrayList.size();
        boolean z = false;
        for (int i = 0; i < size; i++) {
            if (((ParkedEntry) arrayList.get(i)).state == RequestState.NEEDS_ATTENTION) {
                Object obj2 = arrayList.get(i);
                f_2.j("get(...)", obj2);
                // copyWith is given 0 for attempts along with the new state, the same call
                // ensureLoaded uses for reloaded records.
                arrayList.set(i, ParkedEntry.copyWith((ParkedEntry) obj2, RequestState.WAITING_NETWORK, 0, 262139));
                Object obj3 = arrayList.get(i);
                f_2.j("get(...)", obj3);
                ParkedStore.writeSidecar(parkedStore, (ParkedEntry) obj3);
                z = true;
            }
        }
        // When no record needed attention nothing is published, so observers get no update.
        if (z) {
            parkedStore.publishState();
        }
        return unit;
    }
}
