package files;

import java.io.File;

/** Stands for kotlin.io.FilesKt: extension is File.extension, copyTo is File.copyTo(target, false, 8192). */
public final class FileHelpers {
    private FileHelpers() {
    }

    public static String extension(File file) {
        return kotlin.io.FilesKt.getExtension(file);
    }

    public static File copyTo(File source, File target) {
        return kotlin.io.FilesKt.copyTo(source, target, false, 8192);
    }
}
