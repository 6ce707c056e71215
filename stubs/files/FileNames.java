package files;

import java.io.File;

/** Stands for kotlin.io.FilesKt: extensionOf is File.extension. */
public final class FileNames {
    private FileNames() {
    }

    public static String extensionOf(File file) {
        return kotlin.io.FilesKt.getExtension(file);
    }
}
