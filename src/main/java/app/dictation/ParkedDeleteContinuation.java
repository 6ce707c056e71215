/*
 * Removes one parked recording by id: after loading the store it finds the first record with that
 * id, drops it from the list and deletes its audio file and its sidecar. invoke builds a fresh
 * instance through create and runs it once with Unit. The id is then cleared from the hidden set
 * and the state published even when no record matched, so an unknown id still triggers a publish
 * and a log line with the current total.
 */
package app.dictation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.functions.BinaryFunction;
import app.logging.AppLogger;
import suspend.KotlinRuntime;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ParkedDeleteContinuation extends SuspendLambda implements BinaryFunction {
    public final ParkedStore store;
    public final String id;

    public ParkedDeleteContinuation(ParkedStore parkedStore, String str, Continuation continuation) {
        super(2, continuation);
        this.store = parkedStore;
        this.id = str;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ParkedDeleteContinuation next = (ParkedDeleteContinuation) create((CoroutineScope) p0, (Continuation) p1);
        kotlin.Unit unit = Unit.INSTANCE;
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object p0, Continuation completion) {
        return new ParkedDeleteContinuation(this.store, this.id, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        androidx.emoji2.text.m_2.J1($result);
        ParkedStore parkedStore = this.store;
        ParkedStore.ensureLoaded(parkedStore);
        ArrayList arrayList = parkedStore.records;
        Iterator it = arrayList.iterator();
        // Linear search that leaves i at the index of the first record whose id equals this.id, or
        // at -1 when the list holds no such record.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (KotlinRuntime.areEqual(((ParkedEntry) it.next()).id, this.id)) {
                break;
            }
            i++;
        }
        if (i >= 0) {
            Object objRemoveAt = arrayList.remove(i);
            KotlinRuntime.checkValue("removeAt(...)", objRemoveAt);
            ParkedEntry parkedEntry = (ParkedEntry) objRemoveAt;
            // The audio path comes from the record itself, while the sidecar file name is derived
            // from the id inside the store directory.
            new File(parkedEntry.audioPath).delete();
            new File(parkedStore.dir, ParkedStore.sidecarName(this.id)).delete();
        }
        // Runs even when no record was found, so the id never stays in the hidden set.
        parkedStore.hiddenIds.remove(this.id);
        parkedStore.publishState();
        AppLogger.info("ParkedStore", "Done " + this.id + " total=" + arrayList.size());
        return Unit.INSTANCE;
    }
}
