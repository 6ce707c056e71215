/*
 * Two actions for OkioStorage, chosen by kind. Kind 0 asks producePath for a path, rejects one
 * that is not absolute, and returns the path normalised. Kind 1 removes the storage's resolved
 * path string from the shared openPaths set.
 */
package app.datastore;

import b4.e0_2;

public final class FileStorageAction extends j3.i_2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final OkioStorage owner;

    public FileStorageAction(OkioStorage okioStorage, int i) {
        super(0);
        this.kind = i;
        this.owner = okioStorage;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OkioStorage okioStorage = this.owner;
                Object invoke = okioStorage.producePath.invoke();
                ((e0_2) invoke).getClass();
                // Per the exception's message, -1 marks a path that is not absolute; it fails with
                // an error naming the producer and the path it gave.
                if (c4.c_2.a((e0_2) invoke) != -1) {
                    return c2.e_2.l(((e0_2) invoke).d.q(), true);
                }
                throw new IllegalStateException(("OkioStorage requires absolute paths, but did not get an absolute path from producePath = " + okioStorage.producePath + ", instead got " + invoke).toString());
            default:
                c2.e_2 lock = OkioStorage.lock;
                OkioStorage okioStorage2 = this.owner;
                // openPaths is static and shared by every OkioStorage, so removal holds the shared
                // lock; the path comes back through storage.a().
                synchronized (lock) {
                    OkioStorage.openPaths.remove(((e0_2) okioStorage2.storage.a()).d.q());
                }
                return w2.h_2.a;
        }
    }
}
