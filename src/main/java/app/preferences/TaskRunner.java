/*
 * Bundles several unrelated zero-argument actions behind one Function0, picking the action by the
 * integer kind and casting payload to the type that action needs. invoke is the entry point: kinds
 * 0 and 1 are answered inline, kinds 2 to 5 and 7 run execute and return Unit, and kind 6 and
 * every other value go to computeResult. execute holds cleanups on a file, a view, a detector
 * holder, a panel and an activity. computeResult builds lists, including classpath roots, for
 * which it opens each jar found through its manifest and reads the zip central directory by hand.
 * A payload of the wrong type fails with ClassCastException at its cast.
 */
package app.preferences;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dictation.PendingTextsPanel;
import kotlin.jvm.functions.Function0;

import archive.ZipUtils;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Lambda;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.audio.SileroVoiceDetector;
import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity;
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.io.FilesKt;

import helpers.AudioUtils;

import resources.ClasspathRoot;
import resources.ZipEntryRecord;

import okio.Path;
import okio.BufferedSource;
import okio.ZipFileSystem;
import okio.FileHandle;
import okio.FileSystem;

import support.Checks;

import kotlin.text.StringsKt;

import util.CollectionUtils;

import zip.EndOfCentralDirectory;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class TaskRunner extends Lambda implements Function0 {
    /**
     * Fixed at construction, this decides what payload must be: a Function0 returning a File for
     * 0, a LifecycleOwner for 1, a possibly null File for 2, a FrameLayout for 3, an ObjectRef for
     * 4, a PendingTextsPanel for 5, a PostProcessingActivity for 6, a VocabularyActivity for 7 and
     * a ClasspathRoot for any other value.
     */
    public final int kind;
    /**
     * Only ever read through the cast in the branch that kind selects, so its declared type
     * carries no checks.
     */
    public final Object payload;

    public TaskRunner(int kind, Object payload) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Runs the actions that only have side effects. invoke calls it for kinds 2, 3, 4, 5 and 7 and
     * returns Unit itself. Kind 7 lands in the default branch, so any other kind passed here
     * directly is also handled as the activity case.
     */
    public final void execute() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 2:
                {
                    File file = (File) payload;
                    // A null file is skipped, and the boolean from delete is ignored, so a file
                    // that could not be removed goes unreported.
                    if (file != null) {
                        file.delete();
                    }
                    return;
                }
            case 3:
                {
                    View view = (FrameLayout) payload;
                    // Feedback is only requested while the view is attached to a window; a
                    // detached view does nothing.
                    if (view.isAttachedToWindow()) {
                        view.performHapticFeedback(3);
                    }
                    return;
                }
            case 4:
                {
                    ObjectRef holder = (ObjectRef) payload;
                    SileroVoiceDetector detector = (SileroVoiceDetector) holder.element;
                    // The detector is closed and then the holder is cleared, so a second run finds
                    // null and skips the close. An already empty holder simply stays null.
                    if (detector != null) {
                        detector.close();
                    }
                    holder.element = null;
                    return;
                }
            case 5:
                {
                    PendingTextsPanel panel = (PendingTextsPanel) payload;
                    // The pending delete id is cleared before renderTexts, so the redraw no longer
                    // shows a pending delete.
                    panel.pendingDeleteId = null;
                    panel.renderTexts();
                    return;
                }
            default:
                {
                    VocabularyActivity activity = (VocabularyActivity) payload;
                    // The saving flag is cleared in every case. updateCounters only runs on an
                    // activity that is neither destroyed nor finishing.
                    activity.saving = false;
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.updateCounters();
                    }
                    return;
                }
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                {
                    // The supplier is called on every invoke, so the file is produced only when
                    // the path is asked for.
                    File file = (File) ((Function0) payload).invoke();
                    // Only the exact extension preferences_pb passes. For settings.preferences_pb
                    // the check succeeds, while settings.pb throws IllegalStateException with the
                    // file named in the message.
                    if (!Checks.areEqual(FilesKt.getExtension(file), "preferences_pb")) {
                        String message = "File extension for file: " + file
                                + " does not match required extension for Preferences file: preferences_pb";
                        throw new IllegalStateException(message.toString());
                    }
                    String separator = Path.DIRECTORY_SEPARATOR;
                    // The file is made absolute before conversion, so a relative file gives a path
                    // resolved against the working directory.
                    File absoluteFile = file.getAbsoluteFile();
                    Checks.checkNotNullResult("file.absoluteFile", absoluteFile);
                    return AudioUtils.toPath(absoluteFile);
                }
            case 1:
                // Gives the coroutine scope tied to the owner's lifecycle, so work launched in it
                // ends with that lifecycle.
                return LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) payload);
            case 2:
                execute();
                return unit;
            case 3:
                execute();
                return unit;
            case 4:
                execute();
                return unit;
            case 5:
                execute();
                return unit;
            case 6:
                return computeResult();
            case 7:
                execute();
                return unit;
            default:
                return computeResult();
        }
    }

    /**
     * Builds a List for kind 6 and for every kind that invoke does not handle inline. The whole
     * body sits in one try, and its catch rethrows through sneakyThrow. So checked exceptions from
     * resource lookup, URI parsing and zip reading leave this method unchanged, without being
     * declared.
     */
    public final List computeResult() {
        try {
            int kind = this.kind;
            Object payload = this.payload;
            switch (kind) {
                case 6:
                    {
                        String[] names = new String[2];
                        Context context = (PostProcessingActivity) payload;
                        // The two provider labels are read from the activity's string resources,
                        // and the list keeps the order in which they are read.
                        names[0] = context.getString(R.string.pp_provider_openai);
                        names[1] = context.getString(R.string.pp_provider_claude);
                        return CollectionsKt.listOf(names);
                    }
                default:
                    {
                        // Collects classpath roots: plain directories first, then jar files.
                        ClasspathRoot root = (ClasspathRoot) payload;
                        // Only resources visible to the root's class loader are considered.
                        ClassLoader loader = root.loader;
                        // Asking for the empty resource name returns the root URLs the loader
                        // exposes; only those using the file protocol are kept below.
                        Enumeration<URL> resources = loader.getResources("");
                        Checks.checkNotNullResult("getResources(...)", resources);
                        Iterable iterable = Collections.list(resources);
                        Checks.checkNotNullResult("list(this)", iterable);
                        ArrayList dirRoots = new ArrayList<>();
                        Iterator iterator = iterable.iterator();
                        FileSystem fileSystem;
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            // fileSystem is read on every pass, before the exit check, so it is
                            // definitely assigned once the loop ends and can be used by the jar
                            // pass below.
                            fileSystem = root.fileSystem;
                            if (!hasNext) {
                                break;
                            }
                            URL url = (URL) iterator.next();
                            Checks.checkNotNull(url);
                            Pair pair;
                            // Any URL not using the file protocol gives null and is dropped. A URL
                            // like file:/app/classes/ becomes a pair of the root's file system and
                            // that directory's path.
                            if (!Checks.areEqual(url.getProtocol(), "file")) {
                                pair = null;
                            } else {
                                String separator = Path.DIRECTORY_SEPARATOR;
                                // toURI can throw URISyntaxException, which leaves through the
                                // catch at the end of the method.
                                URI uri = url.toURI();
                                Path path = AudioUtils.toPath(new File(uri));
                                pair = new Pair(fileSystem, path);
                            }
                            if (pair != null) {
                                dirRoots.add(pair);
                            }
                        }
                        // Jars are found through their manifest resource, so a jar without
                        // META-INF/MANIFEST.MF is never opened here.
                        Enumeration<URL> manifestResources = loader.getResources("META-INF/MANIFEST.MF");
                        Checks.checkNotNullResult("getResources(...)", manifestResources);
                        Iterable manifestIterable = Collections.list(manifestResources);
                        Checks.checkNotNullResult("list(this)", manifestIterable);
                        ArrayList jarRoots = new ArrayList<>();
                        Iterator iterator1;
                        // The for update takes manifests back from iterator1. Every path that
                        // reaches the update first sets iterator1 to manifests, so the loop keeps
                        // advancing the same iterator.
                        for (Iterator manifests = manifestIterable.iterator(); manifests.hasNext(); manifests = iterator1) {
                            URL url = (URL) manifests.next();
                            Checks.checkNotNull(url);
                            String text = url.toString();
                            Checks.checkNotNullResult("toString(...)", text);
                            Pair pair;
                            resolved: {
                                // Only manifest URLs starting with jar:file: and containing a !
                                // are opened. Any other URL falls through to a null pair and is
                                // skipped.
                                if (StringsKt.startsWith(text, "jar:file:", false)) {
                                    int bangIndex = StringsKt.indexOf(text, "!", 0, false);
                                    if (bangIndex != -1) {
                                        String separator = Path.DIRECTORY_SEPARATOR;
                                        // Dropping the first four characters removes the jar:
                                        // prefix. For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF,
                                        // this gives file:/libs/a.jar, which is then turned into a
                                        // File and a Path.
                                        String jarPath = text.substring(4, bangIndex);
                                        Checks.checkNotNullResult("this as java.lang.String\u2026ing(startIndex, endIndex)", jarPath);
                                        URI uri = URI.create(jarPath);
                                        Path path = AudioUtils.toPath(new File(uri));
                                        Checks.checkNotNullParam("fileSystem", fileSystem);
                                        // The read-only handle is closed on every path: after the
                                        // zip file system is built on success, or in the finally
                                        // below, with the failure as cause.
                                        FileHandle handle = fileSystem.openReadOnly(path);
                                        Throwable failure;
                                        guard: {
                                            BufferedSource source;
                                            Throwable innerFailure;
                                            inner: {
                                                int diskNumber;
                                                int cdStartDisk;
                                                long diskEntries;
                                                long eocdPos;
                                                long totalEntries;
                                                try {
                                                    // Scan backwards from the end for the end-of-central-directory signature.
                                                    long pos = handle.size() - 22;
                                                    if (pos < 0L) {
                                                        String message = "not a zip: size=" + handle.size();
                                                        throw new IOException(message);
                                                    }
                                                    // The scan stops 65536 bytes before the first
                                                    // candidate, clamped at zero. For a 100-byte file,
                                                    // pos starts at 78 and min is 0, so positions 78
                                                    // down to 0 are tried.
                                                    long min = Math.max(pos - 65536L, 0L);
                                                    while (true) {
                                                        // A fresh buffered source is opened at each
                                                        // candidate and closed before stepping back one
                                                        // byte, so each miss costs one open and one
                                                        // signature read.
                                                        source = ZipUtils.buffer(handle.source(pos));
                                                        try {
                                                            // On a match, four little-endian shorts are read as
                                                            // unsigned values. The 0xffff mask keeps a count
                                                            // like 40000 from turning negative.
                                                            if (source.readIntLe() == 101010256) {
                                                                diskNumber = source.readShortLe() & 0xffff;
                                                                cdStartDisk = source.readShortLe() & 0xffff;
                                                                diskEntries = source.readShortLe() & 0xffff;
                                                                short totalShort = source.readShortLe();
                                                                eocdPos = pos;
                                                                totalEntries = totalShort & 0xffff;
                                                                break;
                                                            }
                                                        } catch (Throwable thrown5) {
                                                            // A failure while this source is open goes to the
                                                            // inner handler, which closes the source before
                                                            // reporting it. Failures outside that scope go
                                                            // straight to guard.
                                                            innerFailure = thrown5;
                                                            break inner;
                                                        }
                                                        Iterator manifestsCopy = manifests;
                                                        source.close();
                                                        pos += -1L;
                                                        // Stepping below min ends the search with an
                                                        // IOException, which the outer catch turns into this
                                                        // jar's failure.
                                                        if (pos < min) {
                                                            throw new IOException("not a zip: end of central directory signature not found");
                                                        }
                                                        manifests = manifestsCopy;
                                                    }
                                                } catch (Throwable thrown5) {
                                                    failure = thrown5;
                                                    break guard;
                                                }
                                                EndOfCentralDirectory eocd;
                                                try {
                                                    // Only single-disk archives are read. The per-disk
                                                    // and total counts must match and both disk numbers
                                                    // must be zero; anything else is rejected as
                                                    // spanned.
                                                    if (diskEntries != totalEntries || diskNumber != 0 || cdStartDisk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    // After skipping four bytes, the offset is read as
                                                    // an unsigned 32-bit value through the 0xffffffffL
                                                    // mask.
                                                    source.skip(4L);
                                                    long cdOffset = source.readIntLe() & 0xffffffffL;
                                                    int commentLength = source.readShortLe() & 0xffff;
                                                    eocd = new EndOfCentralDirectory(diskEntries, cdOffset, commentLength);
                                                    // The comment bytes are read only to consume them;
                                                    // the record keeps just their count.
                                                    source.readUtf8(commentLength);
                                                } catch (Throwable thrown5) {
                                                    innerFailure = thrown5;
                                                    break inner;
                                                }
                                                noZip64: {
                                                    // A zip64 locator, if present, sits just before the end-of-central-directory record.
                                                    BufferedSource locator;
                                                    try {
                                                        source.close();
                                                        // A zip64 locator is looked for 20 bytes before the
                                                        // plain record. When that position is zero or less,
                                                        // the plain record is used as it is.
                                                        long pos = eocdPos - 20;
                                                        if (pos <= 0L) {
                                                            break noZip64;
                                                        }
                                                        locator = ZipUtils.buffer(handle.source(pos));
                                                    } catch (Throwable thrown5) {
                                                        failure = thrown5;
                                                        break guard;
                                                    }
                                                    zip64Found: {
                                                        Throwable thrown5;
                                                        zip64Read: {
                                                            BufferedSource zip64Source;
                                                            try {
                                                                // Without the locator signature, the plain record
                                                                // stands. With it, the first int must be 0 and the
                                                                // int after the offset must be 1 before that offset
                                                                // is followed.
                                                                if (locator.readIntLe() != 117853008) {
                                                                    break zip64Found;
                                                                }
                                                                int value = locator.readIntLe();
                                                                long zip64Offset = locator.readLongLe();
                                                                if (locator.readIntLe() != 1 || value != 0) {
                                                                    throw new IOException("unsupported zip: spanned");
                                                                }
                                                                zip64Source = ZipUtils.buffer(handle.source(zip64Offset));
                                                            } catch (Throwable thrown6) {
                                                                thrown5 = thrown6;
                                                                break zip64Read;
                                                            }
                                                            EndOfCentralDirectory zip64Eocd;
                                                            try {
                                                                int value = zip64Source.readIntLe();
                                                                // The data at the zip64 offset must start with the
                                                                // expected signature; a mismatch reports both values
                                                                // in hex.
                                                                if (value != 101075792) {
                                                                    String message = "bad zip: expected " + ZipUtils.toHexString(101075792)
                                                                            + " but was " + ZipUtils.toHexString(value);
                                                                    throw new IOException(message);
                                                                }
                                                                // After skipping twelve bytes, both disk ints must
                                                                // be zero and the two eight-byte values read next
                                                                // must be equal, or the archive is rejected as
                                                                // spanned.
                                                                zip64Source.skip(12L);
                                                                int zip64Disk = zip64Source.readIntLe();
                                                                int zip64CdDisk = zip64Source.readIntLe();
                                                                long zip64Offset = zip64Source.readLongLe();
                                                                if (zip64Offset != zip64Source.readLongLe() || zip64Disk != 0 || zip64CdDisk != 0) {
                                                                    throw new IOException("unsupported zip: spanned");
                                                                }
                                                                // Eight more bytes are skipped. The long after them
                                                                // takes the second constructor slot, where the plain
                                                                // record's offset went, and the comment length is
                                                                // carried over from the plain record.
                                                                zip64Source.skip(8L);
                                                                long zip64Size = zip64Source.readLongLe();
                                                                int commentLen = eocd.commentLength;
                                                                zip64Eocd = new EndOfCentralDirectory(zip64Offset, zip64Size, commentLen);
                                                            } catch (Throwable thrown6) {
                                                                // A failure here closes the zip64 source with that
                                                                // failure as cause. Whatever escapes becomes
                                                                // thrown5, so the locator is closed too.
                                                                Throwable thrown7 = thrown6;
                                                                try {
                                                                    throw thrown7;
                                                                } catch (Throwable thrown8) {
                                                                    Throwable thrown9 = thrown8;
                                                                    try {
                                                                        Checks.closeWithCause(zip64Source, thrown7);
                                                                        throw thrown9;
                                                                    } catch (Throwable thrown10) {
                                                                        thrown5 = thrown10;
                                                                        break zip64Read;
                                                                    }
                                                                }
                                                            }
                                                            // Only after the zip64 source closes cleanly does
                                                            // its record replace the plain one.
                                                            try {
                                                                Checks.closeWithCause(zip64Source, null);
                                                                eocd = zip64Eocd;
                                                                break zip64Found;
                                                            } catch (Throwable thrown6) {
                                                                thrown5 = thrown6;
                                                            }
                                                        }
                                                        // Failures while handling zip64 close the locator
                                                        // with the failure attached, and then become this
                                                        // jar's failure.
                                                        Throwable thrown6 = thrown5;
                                                        try {
                                                            throw thrown6;
                                                        } catch (Throwable thrown7) {
                                                            try {
                                                                Checks.closeWithCause(locator, thrown6);
                                                                throw thrown7;
                                                            } catch (Throwable thrown8) {
                                                                failure = thrown8;
                                                                break guard;
                                                            }
                                                        }
                                                    }
                                                    // The locator is also closed when its signature did
                                                    // not match and after a zip64 record was taken.
                                                    try {
                                                        Checks.closeWithCause(locator, null);
                                                    } catch (Throwable thrown5) {
                                                        failure = thrown5;
                                                        break guard;
                                                    }
                                                }
                                                ArrayList fileEntries;
                                                BufferedSource centralSource;
                                                try {
                                                    fileEntries = new ArrayList<>();
                                                    // The central directory is read starting from the
                                                    // offset held in the chosen record, whether plain or
                                                    // zip64.
                                                    centralSource = ZipUtils.buffer(handle.source(eocd.offset));
                                                } catch (Throwable thrown5) {
                                                    failure = thrown5;
                                                    break guard;
                                                }
                                                try {
                                                    // entryCount records are read one after another from
                                                    // the central directory source.
                                                    long count = eocd.entryCount;
                                                    long index = 0L;
                                                    long next;
                                                    for (; index < count; count = next) {
                                                        ZipEntryRecord entry = ZipUtils.readLocalEntry(centralSource);
                                                        Iterator manifestsCopy = manifests;
                                                        long offset = entry.localHeaderOffset;
                                                        next = count;
                                                        // An entry whose local header offset is at or past
                                                        // the central directory start fails the whole jar.
                                                        if (offset >= eocd.offset) {
                                                            throw new IOException("bad zip: local file header offset >= central directory offset");
                                                        }
                                                        Path rootPath = ClasspathRoot.ROOT;
                                                        // Only entries whose names pass
                                                        // AudioUtils.isMatchingName are kept for the zip
                                                        // file system; the rest are read and discarded.
                                                        if (Boolean.valueOf(AudioUtils.isMatchingName(entry.name))) {
                                                            fileEntries.add(entry);
                                                        }
                                                        index += 1L;
                                                        manifests = manifestsCopy;
                                                    }
                                                } catch (Throwable thrown5) {
                                                    Throwable thrown6 = thrown5;
                                                    try {
                                                        throw thrown6;
                                                    } catch (Throwable thrown7) {
                                                        try {
                                                            // A failure while reading entries closes the central
                                                            // directory source with that failure as cause, and
                                                            // then becomes this jar's failure.
                                                            Checks.closeWithCause(centralSource, thrown6);
                                                            throw thrown7;
                                                        } catch (Throwable thrown8) {
                                                            failure = thrown8;
                                                            break guard;
                                                        }
                                                    }
                                                }
                                                ZipFileSystem orchestrator;
                                                try {
                                                    iterator1 = manifests;
                                                    Checks.closeWithCause(centralSource, null);
                                                    // The kept entries become the map behind a
                                                    // ZipFileSystem over the jar's path on the root's
                                                    // file system. The jar is then exposed as that file
                                                    // system paired with ClasspathRoot.ROOT.
                                                    LinkedHashMap map = ZipUtils.toEntryMap(fileEntries);
                                                    orchestrator = new ZipFileSystem(path, fileSystem, map, null);
                                                } catch (Throwable thrown5) {
                                                    failure = thrown5;
                                                    break guard;
                                                }
                                                Checks.closeWithCause(handle, null);
                                                Path rootPath = ClasspathRoot.ROOT;
                                                pair = new Pair(orchestrator, rootPath);
                                                break resolved;
                                            }
                                            try {
                                                // Failures raised while the plain-record source was
                                                // open land here: the source is closed and the
                                                // original failure becomes this jar's failure.
                                                source.close();
                                                throw innerFailure;
                                            } catch (Throwable thrown5) {
                                                failure = thrown5;
                                            }
                                        }
                                        // The failure is rethrown after the handle is closed with
                                        // it as cause. So one unreadable jar makes computeResult
                                        // throw, rather than skipping that jar.
                                        Throwable thrownFinal = failure;
                                        try {
                                            throw thrownFinal;
                                        } finally {
                                            Checks.closeWithCause(handle, thrownFinal);
                                        }
                                    }
                                }
                                iterator1 = manifests;
                                pair = null;
                            }
                            if (pair != null) {
                                jarRoots.add(pair);
                            }
                        }
                        // The jar pairs and the directory pairs are joined by
                        // CollectionUtils.plusAll into one list of file system and path pairs.
                        return CollectionUtils.plusAll(jarRoots, dirRoots);
                    }
            }
        } catch (Throwable exception) {
            // sneakyThrow itself throws the original exception. The outer throw is there only so
            // that this path ends in a throw.
            throw sneakyThrow(exception);
        }
    }

    /**
     * The cast to T is unchecked and erased at run time, so any Throwable, checked or not, is
     * thrown as it is with no throws clause at the call site. The RuntimeException return type
     * lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
