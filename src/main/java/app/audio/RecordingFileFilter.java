/*
 * Filters files by passing each file's name to p_2.u0 with "recording_" and false; no other part
 * of the path is used.
 */
package app.audio;

import c3.f_2;
import java.io.File;
import java.io.FileFilter;
import q3.p_2;

public final class RecordingFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        f_2.j("getName(...)", name);
        return p_2.u0(name, "recording_", false);
    }
}
