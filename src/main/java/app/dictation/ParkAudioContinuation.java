/*
 * Moves a recorded audio file into the parked store's directory and records a ParkedEntry for it,
 * returning the entry, or null when nothing was parked. It first loads the store, deletes the
 * source outright if its work id is in the cancelled set, and gives up when the source no longer
 * exists. The entry, built from the queue item's transcription config, optional model settings and
 * post-processing flags, is written as a sidecar before the audio is moved, and that sidecar is
 * deleted again if the move fails. After a successful move the entry joins the in-memory records,
 * which are trimmed to 50, and the store publishes its state.
 */
package app.dictation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.transcription.TranscriptionConfig;
import app.settings.ModelConfig;
import kotlin.coroutines.Continuation;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.FilesKt;
import app.functions.BinaryFunction;
import app.logging.AppLogger;
import suspend.KotlinRuntime;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

public final class ParkAudioContinuation extends SuspendLambda implements BinaryFunction {
    public Object scope;
    public final ParkedStore store;
    public final QueueItem item;
    public final File source;
    public final RequestState state;
    /**
     * Retry count, copied unchanged into the new entry.
     */
    public final int attempts;

    public ParkAudioContinuation(ParkedStore parkedStore, QueueItem queueItem, File file, RequestState requestState, int i, Continuation continuation) {
        super(2, continuation);
        this.store = parkedStore;
        this.item = queueItem;
        this.source = file;
        this.state = requestState;
        this.attempts = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((ParkAudioContinuation) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ParkAudioContinuation parkAudioContinuation = new ParkAudioContinuation(this.store, this.item, this.source, this.state, this.attempts, completion);
        parkAudioContinuation.scope = obj;
        return parkAudioContinuation;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        androidx.emoji2.text.m_2.J1($result);
        ParkedStore parkedStore = this.store;
        // Called before the cancelled ids and the records list are read.
        ParkedStore.ensureLoaded(parkedStore);
        HashSet cancelledIds = parkedStore.cancelledIds;
        QueueItem queueItem = this.item;
        boolean zContains = cancelledIds.contains(queueItem.workId);
        File file = this.source;
        // A cancelled work item leaves no parked copy: its source is deleted and nothing is
        // recorded.
        if (zContains) {
            file.delete();
            return null;
        }
        if (!file.exists()) {
            AppLogger.info("ParkedStore", "park: source missing " + file.getName());
            return null;
        }
        String strT = FilesKt.getExtension(file);
        // Keeps the source's extension, so take.m4a is parked as .m4a; a file with no extension
        // gets .ogg.
        String extension = StringsKt.isBlank(strT) ? "ogg" : strT;
        // The id joins the current time in milliseconds with a counter that is incremented on
        // every park, so two parks in the same millisecond still differ, as in parked_<millis>_3
        // and parked_<millis>_4.
        String str = "parked_" + System.currentTimeMillis() + "_" + ParkedStore.sequence.getAndIncrement();
        String str2 = str + "." + extension;
        File dir = parkedStore.dir;
        File file3 = new File(dir, str2);
        String absolutePath = file3.getAbsolutePath();
        KotlinRuntime.checkValue("getAbsolutePath(...)", absolutePath);
        int attempts = this.attempts;
        KotlinRuntime.checkParameter("id", str);
        RequestState requestState = this.state;
        KotlinRuntime.checkParameter("state", requestState);
        ModelConfig modelConfig = queueItem.ppPreferences;
        AiSettings aiSettings;
        // Model settings are copied into AiSettings only when the item has them; the entry's
        // boolean argument records whether they were present.
        if (modelConfig != null) {
            aiSettings = new AiSettings(modelConfig.provider, modelConfig.endpoint, modelConfig.model, modelConfig.temperature,
                    modelConfig.promptFix, modelConfig.promptShorten, modelConfig.promptEmoji, modelConfig.promptSuffix,
                    modelConfig.translateLang, modelConfig.translateModel, modelConfig.terminalVisible);
        } else {
            aiSettings = null;
        }
        TranscriptionConfig request = queueItem.transcriptionConfig;
        ComposeFlags composeFlags = new ComposeFlags(queueItem.ppFix, queueItem.ppShorten, queueItem.ppEmoji,
                queueItem.ppRhyme, queueItem.ppTranslate, queueItem.ppTerminal);
        // Built before the move, with the destination's absolute path, so the sidecar can be
        // written first.
        final ParkedEntry parkedEntry = new ParkedEntry(str, absolutePath, requestState, attempts, modelConfig != null, queueItem.ppTranslate,
                request.language, request.endpoint, request.model, request.language, request.prompt, request.recordingDurationMs,
                aiSettings, composeFlags, queueItem.workId, queueItem.createdAt, null, queueItem.vocabulary);
        // If the sidecar cannot be written, the source is left in place and null is returned.
        if (!ParkedStore.writeSidecar(parkedStore, parkedEntry)) {
            AppLogger.info("ParkedStore", "park: failed to write sidecar for ".concat(str));
        } else {
            moved: {
                // Fall back to copy and delete when the rename does not succeed.
                if (!file.renameTo(file3)) {
                    Object copied;
                    try {
                        // With overwrite set to false, the copy fails if the destination already
                        // exists; the source is deleted only after the copy returns.
                        FilesKt.copyTo(file, file3, false, 8192);
                        file.delete();
                        copied = Boolean.TRUE;
                    } catch (Throwable e2) {
                        copied = androidx.emoji2.text.m_2.Q(e2);
                    }
                    Boolean failed = Boolean.FALSE;
                    // Any value other than Boolean.TRUE, including a kotlin Result.Failure, leaves
                    // the labelled block and falls through to the failure path below.
                    if (!(Boolean) (copied instanceof Failure ? failed : copied)) {
                        break moved;
                    }
                }
                // The destination must exist after the rename or copy before the entry is kept.
                if (file3.exists()) {
                    ArrayList arrayList = parkedStore.records;
                    arrayList.add(parkedEntry);
                    // Keep at most 50 parked recordings, dropping the oldest first.
                    while (arrayList.size() > 50) {
                        // Index 0 holds the entry added earliest; its sidecar, audio file and
                        // hidden flag are removed with it, so 51 records take one pass to get back
                        // to 50.
                        Object objRemoveAt = arrayList.remove(0);
                        KotlinRuntime.checkValue("removeAt(...)", objRemoveAt);
                        ParkedEntry parkedEntry2 = (ParkedEntry) objRemoveAt;
                        String oldestId = parkedEntry2.id;
                        new File(dir, ParkedStore.sidecarName(oldestId)).delete();
                        new File(parkedEntry2.audioPath).delete();
                        parkedStore.hiddenIds.remove(oldestId);
                        AppLogger.info("ParkedStore", "Cap exceeded \u2014 dropped oldest " + oldestId);
                    }
                    // State is published once, after trimming, so the published list never holds
                    // more than 50 entries.
                    parkedStore.publishState();
                    int size = arrayList.size();
                    AppLogger.info("ParkedStore", "Parked " + str + " state=" + requestState + " total=" + size);
                    return parkedEntry;
                }
            }
            // Reached when the move failed or the destination is missing; the sidecar written
            // above is deleted so it is not left without its audio.
            AppLogger.info("ParkedStore", "park: failed to move audio for ".concat(str));
            new File(dir, ParkedStore.sidecarName(str)).delete();
        }
        return null;
    }
}
