/*
 * Two-argument function that turns a path into a SingleProcessCoordinator keyed by the path's
 * normalised string; the file system argument is only null-checked. OkioStorage uses the single
 * INSTANCE as its pathCanonicalizer.
 */
package app.datastore;

import b4.e0_2;
import b4.t_2;

import app.functions.p_2;

import androidx.datastore.core.SingleProcessCoordinator;

public final class TempPathMapper extends kotlin.jvm.internal.Lambda<Object> implements p_2 {
    public static final TempPathMapper INSTANCE = new TempPathMapper(2);

    @Override
    public final Object i(Object obj, Object obj2) {
        e0_2 path = (e0_2) obj;
        t_2 fileSystem = (t_2) obj2;
        c3.f_2.k("path", path);
        c3.f_2.k("<anonymous parameter 1>", fileSystem);
        return new SingleProcessCoordinator(c2.e_2.l(path.d.q(), true).d.q());
    }

    public TempPathMapper(int i) {
        super(i);
    }
}
