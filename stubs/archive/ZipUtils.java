package archive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;
import okio.Path;
import okio.Source;
import okio.internal.ZipEntry;
import okio.internal.ZipFilesKt;

import resources.ZipEntryRecord;

/**
 * Stands for okio statics used by the copy of okio's zip reader: buffer is Okio.buffer,
 * readLocalEntry is ZipFilesKt.readEntry, toHexString is -SegmentedByteString.toHexString (which
 * Java cannot name), toEntryMap is ZipFilesKt's private buildIndex.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static ZipEntryRecord readLocalEntry(BufferedSource source) throws IOException {
        return new ZipEntryRecord(ZipFilesKt.readEntry(source));
    }

    public static String toHexString(int value) {
        return "0x" + Integer.toHexString(value);
    }

    /**
     * buildIndex: maps each canonical path to its entry, in path order, under a root directory
     * entry, adding directory entries for parents the archive does not list.
     */
    public static LinkedHashMap toEntryMap(List records) {
        Path root = Path.get("/", false);
        LinkedHashMap<Path, ZipEntry> result = new LinkedHashMap<>();
        result.put(root, directory(root));
        List<ZipEntry> entries = new ArrayList<>();
        for (Object record : records) {
            entries.add(((ZipEntryRecord) record).entry);
        }
        entries.sort((first, second) -> first.getCanonicalPath().compareTo(second.getCanonicalPath()));
        for (ZipEntry entry : entries) {
            if (result.put(entry.getCanonicalPath(), entry) != null) {
                continue;
            }
            ZipEntry child = entry;
            while (true) {
                Path parentPath = child.getCanonicalPath().parent();
                if (parentPath == null) {
                    break;
                }
                ZipEntry parent = result.get(parentPath);
                if (parent != null) {
                    parent.getChildren().add(child.getCanonicalPath());
                    break;
                }
                parent = directory(parentPath);
                result.put(parentPath, parent);
                parent.getChildren().add(child.getCanonicalPath());
                child = parent;
            }
        }
        return result;
    }

    private static ZipEntry directory(Path path) {
        return new ZipEntry(path, true, "", -1L, -1L, -1L, -1, null, -1L);
    }
}
