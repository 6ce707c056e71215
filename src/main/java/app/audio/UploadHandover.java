package app.audio;

import java.io.File;
import java.util.List;

import androidx.emoji2.text.m_2;
import c3.f_2;
import kotlin.jvm.functions.Function1;
import s3.g0_2;
import kotlinx.coroutines.CompletableJob;
import s3.y_2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds one outcome, starting at HANDOVER; a completeWith call moves it off HANDOVER and hands the
 * supplied file list to the callback.
 */
public final class UploadHandover {
    public static final CoroutineScope scope;

    public final Object lock;

    public final Function1 deleteFiles;
    public final File source;
    public UploadOutcome state;
    public final File file;

    public UploadHandover(File source, File file) {
        f_2.k("source", source);
        f_2.k("file", file);
        this.source = source;
        this.file = file;
        this.deleteFiles = SyncOrDeleteFunction.DELETE;
        this.lock = new Object();
        this.state = UploadOutcome.HANDOVER;
    }

    /**
     * Completes with the files the outcome leaves unneeded: once queued, the source (the upload
     * copy goes on); when retained, the upload copy (the source is kept for a retry); when
     * cancelled, both. A source that is its own upload copy is never deleted by QUEUE or RETAINED.
     */
    public final void completeWith(UploadOutcome uploadOutcome) {
        CompressionResult files = new CompressionResult(this.source, this.file);
        int kind = uploadOutcome == UploadOutcome.CANCELLED ? 0 : uploadOutcome == UploadOutcome.QUEUE ? 1 : 2;
        completeWith(uploadOutcome, new FileListSupplier(files, kind));
    }

    // Only the first outcome is taken; later calls are ignored.
    public final void completeWith(UploadOutcome uploadOutcome, FileListSupplier fileListSupplier) {
        List loadedFiles;
        synchronized (this.lock) {
            if (state != UploadOutcome.HANDOVER) {
                return;
            }
            this.state = uploadOutcome;
            // The supplier runs inside the lock, so it cannot race a concurrent completion.
            loadedFiles = (List) fileListSupplier.invoke();
        }
        // An empty list skips the callback, but the new outcome is still recorded.
        if (loadedFiles.isEmpty()) {
            return;
        }
        // The callback runs outside the lock, and a throw from it is caught and handed to m_2.Q,
        // not propagated.
        try {
            this.deleteFiles.invoke(loadedFiles);
        } catch (Throwable error) {
            m_2.Q(error);
        }
    }

    static {
        CoroutineDispatcher main = g0_2.b;
        CompletableJob job = y_2.d();
        main.getClass();
        scope = y_2.b(m_2.d1(main, job));
    }
}
