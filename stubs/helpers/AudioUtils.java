package helpers;

import java.io.File;

import okio.Path;

/**
 * Stands for two okio statics: toPath is Path.get(File) (File.toOkioPath()); isMatchingName is
 * ResourceFileSystem's private keepPath, which keeps every entry not named *.class.
 */
public final class AudioUtils {
    private AudioUtils() {
    }

    public static Path toPath(File file) {
        return Path.get(file);
    }

    public static boolean isMatchingName(Path path) {
        return !kotlin.text.StringsKt.endsWith(path.name(), ".class", true);
    }
}
