package resources;

import okio.Path;
import okio.internal.ZipEntry;

/**
 * Stands for okio.internal.ZipEntry under the field names the copy reads: localHeaderOffset is
 * getOffset(), name is getCanonicalPath(). Holds the real entry.
 */
public final class ZipEntryRecord {
    public final ZipEntry entry;
    public final long localHeaderOffset;
    public final Path name;

    public ZipEntryRecord(ZipEntry entry) {
        this.entry = entry;
        this.localHeaderOffset = entry.getOffset();
        this.name = entry.getCanonicalPath();
    }
}
