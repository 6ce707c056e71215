/*
 * Holds what file storage needs: a file system, a path producer, a serializer and TempPathMapper
 * as the path canonicaliser. The storage field is built from FileStorageAction kind 0, which
 * yields the checked, normalised path. openPaths and its lock are static and shared across all
 * instances.
 */
package app.datastore;

import b4.t_2;

import app.functions.p_2;

import java.util.LinkedHashSet;

import app.flow.k1_2;

import app.datastore.d_2;

public final class OkioStorage implements k1_2 {
    public static final LinkedHashSet openPaths = new LinkedHashSet();
    public static final c2.e_2 lock = new c2.e_2();
    public final t_2 fileSystem;
    public final p_2 pathCanonicalizer;
    public final kotlin.jvm.functions.Function0 producePath;
    public final d_2 serializer;
    public final w2.f_2 storage;

    public OkioStorage(t_2 fileSystem, t0.e_2 producePath) {
        t0.k_2 serializer = t0.k_2.a;
        TempPathMapper pathMapper = TempPathMapper.INSTANCE;
        // Only fileSystem is null-checked before it is stored.
        c3.f_2.k("fileSystem", fileSystem);
        this.fileSystem = fileSystem;
        this.serializer = serializer;
        this.pathCanonicalizer = pathMapper;
        this.producePath = producePath;
        this.storage = new w2.f_2(new FileStorageAction(this, 0));
    }
}
