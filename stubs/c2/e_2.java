package c2;

import b4.e0_2;

/**
 * Stands for a class R8 merged from several: as an instance it is the lock object
 * (androidx.datastore.core.okio.Synchronizer, and the FlatBuffers Utf8 default held in f); its
 * static l is okio.Path.get(String, boolean) (String.toPath(normalize)).
 */
public class e_2 {
    public static e_2 f;

    public static e0_2 l(String path, boolean normalize) {
        return new e0_2(okio.Path.get(path, normalize));
    }
}
