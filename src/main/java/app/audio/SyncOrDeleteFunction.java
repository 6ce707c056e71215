/*
 * One-argument function with two fixed instances chosen by kind. SYNC takes a RandomAccessFile and
 * forces its descriptor's data to storage. DELETE takes a list of files and passes a new
 * DeleteFilesCoroutine for them to f_2.A together with CompressionResult.scope. Checked exceptions
 * from either branch are rethrown unchanged.
 */
package app.audio;

import c3.f_2;
import kotlin.jvm.functions.Function1;
import collections.i_2;
import java.io.RandomAccessFile;
import java.util.List;
import w2.h_2;

public final class SyncOrDeleteFunction extends i_2 implements Function1 {
    public static final SyncOrDeleteFunction DELETE;
    public static final SyncOrDeleteFunction SYNC;
    public final int kind;

    static {
        SYNC = new SyncOrDeleteFunction(0);
        DELETE = new SyncOrDeleteFunction(1);
    }

    public SyncOrDeleteFunction(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            // Any kind other than 0 takes the delete branch, so only kind 0 syncs.
            switch(this.kind) {
                case 0: {
                    RandomAccessFile output = (RandomAccessFile)argument;
                    f_2.k("it", output);
                    // FileDescriptor.sync returns only after the written bytes have reached the
                    // storage device, so a finished WAV survives a crash that follows.
                    output.getFD().sync();
                    return h_2.a;
                }
                default: {
                    List files = (List)argument;
                    f_2.k("files", files);
                    f_2.A(CompressionResult.scope, null, null, new DeleteFilesCoroutine(files, null), 3);
                    return h_2.a;
                }
            }
        } catch (Throwable t) {
            // Rethrown unchecked so that an IOException from sync can pass through invoke, which
            // declares none.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
