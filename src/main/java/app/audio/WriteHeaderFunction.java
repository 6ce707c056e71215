/*
 * Two-argument function that writes a byte array at the very start of a RandomAccessFile,
 * overwriting what was there and leaving the file pointer just past those bytes. Its shared
 * INSTANCE is the writer PcmWavRecorder uses to put the final WAV header in place.
 */
package app.audio;

import c3.f_2;
import app.functions.p_2;
import collections.i_2;
import java.io.RandomAccessFile;
import w2.h_2;

public final class WriteHeaderFunction extends kotlin.jvm.internal.Lambda<Object> implements p_2 {
    public static final WriteHeaderFunction INSTANCE;

    static {
        INSTANCE = new WriteHeaderFunction(2);
    }

    public WriteHeaderFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object i(Object outputArg, Object bytesArg) {
        try {
            RandomAccessFile output = (RandomAccessFile)outputArg;
            byte[] bytes = (byte[])bytesArg;
            f_2.k("output", output);
            f_2.k("bytes", bytes);
            // Callers hand over streams positioned after appended data, and without this seek the
            // header would be written at the end of the file.
            output.seek(0L);
            output.write(bytes);
            return h_2.a;
        } catch (Throwable t) {
            // An IOException from seek or write passes out unwrapped even though i declares none.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
