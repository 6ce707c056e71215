/*
 * Keeps parked recordings in a "parked" folder under the app's files directory, each as an audio
 * file plus a JSON sidecar named after its id, and mirrors them in the in-memory records list.
 * ensureLoaded reads the folder once, dropping cancelled or broken entries, and CountWaitingJob,
 * ResetAttentionJob and UpdateRecordStateJob call it before touching records. Changes are
 * announced through publishState. The wrappers at the end run their job bodies on the calling
 * thread, and the list and sets have no locking, so access is expected to stay on the
 * single-thread executor.
 */
package app.dictation;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.logging.AppLogger;
import app.util.CreatedAtComparator;
import c3.f_2;
import dns.NamedDaemonThreadFactory;

public final class ParkedStore {
    public static final AtomicLong sequence = new AtomicLong(0L);
    /**
     * Set as soon as loading begins, so later calls never rescan even if the first scan threw; the
     * volatile loaded turns true only after the list is filled and published.
     */
    public boolean loadStarted;
    public volatile boolean loaded;
    public final File dir;
    public final kotlinx.coroutines.CoroutineDispatcher executor;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public final ArrayList records;
    /**
     * Ids left out of the waiting count; UpdateRecordStateJob removes an id once it has changed
     * that record's state.
     */
    public final HashSet hiddenIds;
    /**
     * Request ids of sidecars found CANCELLED during loading, whose files are deleted instead of
     * loaded.
     */
    public final HashSet cancelledIds;
    public final v3.e1_2 countFlow;
    public final v3.e1_2 countFlowView;
    public final v3.e1_2 recordsFlow;
    public final v3.e1_2 recordsFlowView;

    public ParkedStore(Context context) {
        File file = new File(context.getFilesDir(), "parked");
        // One daemon thread backs both executor and dispatcher, which hold the same object.
        ExecutorService execServ = Executors.newSingleThreadExecutor(new NamedDaemonThreadFactory(1));
        f_2.j("newSingleThreadExecutor(...)", execServ);
        kotlinx.coroutines.ExecutorCoroutineDispatcherImpl dispatcher = new kotlinx.coroutines.ExecutorCoroutineDispatcherImpl(execServ);
        this.dir = file;
        this.executor = dispatcher;
        this.dispatcher = dispatcher;
        this.dir.mkdirs();
        this.records = new ArrayList();
        this.hiddenIds = new HashSet();
        this.cancelledIds = new HashSet();
        this.countFlow = v3.q0.a(0);
        this.countFlowView = this.countFlow;
        this.recordsFlow = v3.q0.a(x2.o_2.d);
        this.recordsFlowView = this.recordsFlow;
    }

    public static final void ensureLoaded(ParkedStore parkedStore) {
        if (parkedStore.loadStarted) {
            return;
        }
        parkedStore.loadStarted = true;
        File[] fileArrListFiles = parkedStore.dir.listFiles();
        if (fileArrListFiles == null) {
            fileArrListFiles = new File[0];
        }
        for (File file : fileArrListFiles) {
            String name = file.getName();
            f_2.j("getName(...)", name);
            if (q3.p_2.Y(name, ".json", false)) {
                Object objA0;
                try {
                    // A parse failure is caught and becomes a failed result, which turns into null
                    // below, so one bad sidecar never stops the scan.
                    objA0 = ParkedEntryParser.parse(f_2.F(file));
                } catch (Throwable th) {
                    objA0 = androidx.emoji2.text.m_2.Q(th);
                }
                ParkedEntry parkedEntry = objA0 instanceof kotlin.Result.Failure ? null : (ParkedEntry) objA0;
                if (parkedEntry != null) {
                    if (parkedEntry.state == RequestState.CANCELLED) {
                        parkedStore.cancelledIds.add(parkedEntry.requestId);
                        parkedStore.deleteFiles(parkedEntry);
                        continue;
                    }
                    // An entry is kept only if its audio file still exists, and every state except
                    // NEEDS_ATTENTION comes back as WAITING_NETWORK.
                    if (new File(parkedEntry.audioPath).exists()) {
                        ArrayList arrayList = parkedStore.records;
                        ParkedEntry parkedEntryCopy = parkedEntry.state != RequestState.NEEDS_ATTENTION ? ParkedEntry.copyWith(parkedEntry, RequestState.WAITING_NETWORK, 0, 262139) : parkedEntry;
                        arrayList.add(parkedEntryCopy);
                        continue;
                    }
                }
                // Unreadable sidecar or missing recording.
                file.delete();
            }
        }
        ArrayList arrayList = parkedStore.records;
        CreatedAtComparator createdAtComparator = new CreatedAtComparator(4);
        // Records are ordered by creation time, with TiebreakComparator settling equal times;
        // lists of zero or one entry are left as they are.
        TiebreakComparator tiebreakComparator = new TiebreakComparator(createdAtComparator, 0);
        f_2.k("<this>", arrayList);
        if (arrayList.size() > 1) {
            Collections.sort(arrayList, tiebreakComparator);
        }
        parkedStore.publishState();
        parkedStore.loaded = true;
        AppLogger.info("ParkedStore", "Loaded " + parkedStore.records.size() + " parked recording(s)");
    }

    public static final boolean writeSidecar(ParkedStore parkedStore, ParkedEntry parkedEntry) {
        String str = parkedEntry.id;
        File file = parkedStore.dir;
        try {
            // Write to a temporary file first, then move it into place.
            File file2 = new File(file, str + ".json.tmp");
            f_2.R(file2, parkedEntry.toJson());
            File file3 = new File(file, sidecarName(str));
            // If renameTo fails, the JSON is written straight to the final name and the temporary
            // file removed; any exception is logged and returned as false.
            if (!file2.renameTo(file3)) {
                f_2.R(file3, parkedEntry.toJson());
                file2.delete();
            }
            return true;
        } catch (Exception e) {
            AppLogger.error("ParkedStore", "writeSidecar failed for " + str, e);
            return false;
        }
    }

    public static String sidecarName(String str) {
        return ai.onnxruntime.b_2.m(str, ".json");
    }

    public final void deleteFiles(ParkedEntry parkedEntry) {
        File file = new File(parkedEntry.audioPath);
        // The sidecar is removed only when the audio is already gone or was just deleted, so a
        // recording whose audio can't be deleted keeps its sidecar and is found again on the next
        // load.
        if (!file.exists() || file.delete()) {
            new File(this.dir, sidecarName(parkedEntry.id)).delete();
        }
    }

    public final void publishState() {
        ArrayList arrayList = this.records;
        // Both flows are set from the same list on every call, so countFlow holds the full record
        // count, hidden records included.
        this.recordsFlow.l(x2.m_2.z2(arrayList));
        this.countFlow.l(Integer.valueOf(arrayList.size()));
    }
    // The store's jobs, run in place; callers run them on executor.

    public final ParkedEntry park(QueueItem item, File file, RequestState state, int attempts) {
        // Each wrapper builds its job with a null continuation and runs the body at once,
        // returning the body's result.
        return (ParkedEntry) new ParkAudioContinuation(this, item, file, state, attempts, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final void updateRecordingState(RequestState state, String id) {
        new UpdateRecordStateJob(this, state, id, null).m(kotlin.Unit.INSTANCE);
    }

    public final void resetAttention() {
        new ResetAttentionJob(this, null).m(kotlin.Unit.INSTANCE);
    }

    public final java.util.List<ParkedEntry> collectWaiting(java.util.Set<String> sessionIds) {
        return (java.util.List<ParkedEntry>) new CollectWaitingAction(this, sessionIds, null).m(kotlin.Unit.INSTANCE);
    }

    public final int countPending() {
        // Counts only visible WAITING_NETWORK records, unlike countFlow, which holds the full
        // size.
        return (Integer) new CountWaitingJob(this, null).m(kotlin.Unit.INSTANCE);
    }

    public final int discardFailed() {
        return (Integer) new PruneUnsentAction(this, null).m(kotlin.Unit.INSTANCE);
    }

    public final void removeEntry(String key) {
        new RemoveByKeyAction(this, key, null).m(kotlin.Unit.INSTANCE);
    }

    public final void delete(String id) {
        new ParkedDeleteContinuation(this, id, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
