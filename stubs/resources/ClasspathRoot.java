package resources;

import okio.FileSystem;
import okio.Path;

/**
 * Stands for okio.internal.ResourceFileSystem, whose classLoader (loader) and systemFileSystem
 * (fileSystem) are private; ROOT is its companion's ROOT, the path "/".
 */
public final class ClasspathRoot {
    public static final Path ROOT = Path.get("/", false);
    public final ClassLoader loader;
    public final FileSystem fileSystem;

    public ClasspathRoot(ClassLoader loader, FileSystem fileSystem) {
        this.loader = loader;
        this.fileSystem = fileSystem;
    }
}
