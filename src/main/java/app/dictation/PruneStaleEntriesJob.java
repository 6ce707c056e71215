/*
 * Reconciles the processing queue with the parked records passed in as the job's argument. j
 * stores that list in records on a fresh job, and i runs m. m first passes the highest sequenceId
 * to ProcessingQueue.nextId through FloorLongOperator, then drops from entriesById every key not
 * named by a parked record, a pending item or the current item, and finally calls notifyChanged.
 */
package app.dictation;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PruneStaleEntriesJob extends c3.i_2 implements i3.p_2 {
    public Object records;
    public final ProcessingQueue queue;

    public PruneStaleEntriesJob(ProcessingQueue processingQueue, a3.e_2 continuation) {
        super(2, continuation);
        this.queue = processingQueue;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((PruneStaleEntriesJob) j((List) obj, (a3.e_2) obj2)).m(w2.h_2.a);
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        PruneStaleEntriesJob pruneStaleEntriesJob = new PruneStaleEntriesJob(this.queue, continuation);
        pruneStaleEntriesJob.records = obj;
        return pruneStaleEntriesJob;
    }

    @Override
    public final Object m(Object obj) {
        androidx.emoji2.text.m_2.J1(obj);
        List list2 = (List) this.records;
        Long lValueOf = null;
        Iterator it = list2.iterator();
        // With sequenceIds 4, 9 and 7 the maximum is 9; an empty list leaves nextId untouched.
        if (it.hasNext()) {
            Long lValueOf2 = new Long(((ParkedEntry) it.next()).sequenceId);
            while (it.hasNext()) {
                Long lValueOf3 = new Long(((ParkedEntry) it.next()).sequenceId);
                if (lValueOf2.compareTo(lValueOf3) < 0) {
                    lValueOf2 = lValueOf3;
                }
            }
            lValueOf = lValueOf2;
        }
        if (lValueOf != null) {
            long jLongValue = lValueOf.longValue();
            long jUpdateAndGet = ProcessingQueue.nextId.updateAndGet(new FloorLongOperator(jLongValue));
            new Long(jUpdateAndGet);
        }
        // Keep only the entries still referenced by parked records or queued items.
        HashSet hashSet = new HashSet();
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            hashSet.add(((ParkedEntry) it2.next()).requestId);
        }
        ProcessingQueue processingQueue = this.queue;
        Iterator it3 = processingQueue.pending.iterator();
        while (it3.hasNext()) {
            hashSet.add(((QueueItem) it3.next()).workId);
        }
        QueueItem queueItem = processingQueue.current;
        if (queueItem != null) {
            hashSet.add(queueItem.workId);
        }
        // retainAll on the key set removes the matching map entries, so an id held only by a
        // pending or current item survives even without a parked record.
        processingQueue.entriesById.keySet().retainAll(hashSet);
        processingQueue.notifyChanged();
        return w2.h_2.a;
    }
}
