/*
 * Writes 16-bit samples at 16000 Hz into a WAV file. The constructor truncates the file and writes
 * a header with a zero data length, and writeSamples appends little-endian sample bytes. stop or
 * finalizeHeader then rewrites the header with the real data size. Every state change happens
 * under the lock object. cancel marks the recorder finished and deletes the file, after which
 * writes return false and stop returns null. stop cancels a capture that has no data or runs under
 * 300 ms, while finalizeHeader just returns null for such a capture.
 */
package app.audio;

import androidx.emoji2.text.m_2;
import c3.f_2;
import kotlin.jvm.functions.Function1;
import app.functions.p_2;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import wav.WavHeader;

public final class PcmWavRecorder {
    /**
     * Set only through cancel, which stop also calls for captures that are too short.
     */
    public boolean   finished;
    /**
     * Once true, writeSamples throws, and stop returns the file without touching it.
     */
    public boolean   headerWritten;
    public final Function1 finishFn;
    public long      bytesWritten;
    public final p_2      writeHeaderFn;
    public RandomAccessFile      output;
    public final File    file;
    public final Object       lock;
    public final int          sampleRate;

    public PcmWavRecorder(File file) throws FileNotFoundException {
        this.file          = file;
        this.sampleRate    = 16000;
        this.writeHeaderFn = WriteHeaderFunction.INSTANCE;
        this.finishFn      = SyncOrDeleteFunction.SYNC;
        this.lock          = new Object();
        // Truncates any old content and reserves the header up front, so the sample data starts
        // right after the bytes the final header will replace.
        try {
            output = new RandomAccessFile(file, "rw");
            output.setLength(0L);
            output.write(WavHeader.build(sampleRate, 0L));
        } catch (Exception ex) {
            try {
                RandomAccessFile o = output;
                if (o != null) o.close();
            } catch (Throwable t) {
                m_2.Q(t);
            }
            file.delete();
            throw sneakyThrow(ex);
        }
    }

    public final boolean writeSamples(short[] samples, int count) throws IOException {
        // count is how many leading samples of the array to write; zero is allowed and writes
        // nothing.
        if (count < 0 || count > samples.length) throw new IllegalArgumentException("Failed requirement.".toString());
        // Each sample becomes two bytes, low byte first as WAV expects, so -2 (0xFFFE) is written
        // as FE FF. Encoding runs outside the lock.
        byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            short s = samples[i];
            byte lo = (byte) s;
            byte hi = (byte) (s >> 8);
            bytes[2 * i]     = lo;
            bytes[2 * i + 1] = hi;
        }
        synchronized (lock) {
            // A cancelled capture returns false instead of throwing.
            if (finished) return false;
            if (headerWritten) throw new IllegalStateException("PCM capture is already finished".toString());
            // 4294967259 is 4294967295 minus 36, the largest data size for which the RIFF chunk
            // size still fits in 32 bits.
            if (bytesWritten + bytes.length > 4294967259L) throw new IOException("PCM WAV size limit reached");
            RandomAccessFile o = output;
            if (o == null) throw new IllegalStateException("Required value was null.".toString());
            o.write(bytes);
            bytesWritten += bytes.length;
            return true;
        }
    }

    /**
     * Can be called repeatedly. It closes the stream if open, catches close failures, drops the
     * stream and deletes the file, which includes a file already finalized by stop.
     */
    public final void cancel() {
        synchronized (lock) {
            finished = true;
            try {
                RandomAccessFile o = output;
                if (o != null) o.close();
            } catch (Throwable t) {
                m_2.Q(t);
            }
            output = null;
            file.delete();
        }
    }

    public final File stop() throws IOException {
        synchronized (lock) {
            if (finished) return null;
            // A repeated stop returns the same file if it still exists, without rewriting it.
            if (headerWritten) {
                if (file.isFile()) return file;
                return null;
            }
            // 9600 bytes gives 9600*1000/32000 = 300 ms and is kept, while 9568 bytes gives 299 ms
            // and is cancelled and deleted.
            if (bytesWritten == 0L || (durationMs()) < 300L) {
                cancel();
                return null;
            }
            try {
                RandomAccessFile o = output;
                if (o == null) throw new IllegalStateException("Required value was null.".toString());
                // The file must hold the header plus every counted byte before it is trimmed to
                // exactly that size.
                if (o.length() < bytesWritten + 44) throw new IllegalStateException("PCM source is incomplete".toString());
                o.setLength(bytesWritten + 44);
                // The header is rewritten at offset 0 with the real data length, and then finishFn
                // (SYNC) forces the descriptor's data to storage.
                writeHeaderFn.i(o, WavHeader.build(sampleRate, bytesWritten));
                finishFn.invoke(o);
                headerWritten = true;
                return file;
            } finally {
                try {
                    RandomAccessFile o = output;
                    if (o != null) o.close();
                } catch (Throwable t) {
                    m_2.Q(t);
                }
                output = null;
            }
        }
    }

    public final long durationMs() {
        synchronized (lock) {
            // Bytes divided by 32000 per second (16000 Hz times two bytes), truncated: 16001 bytes
            // gives 500 ms.
            return (bytesWritten * 1000L) / (sampleRate * 2);
        }
    }
    /**
     * Unlike stop, it ignores headerWritten, deletes nothing when the capture is empty or too
     * short, and closes the writing stream before repairing the header through a new handle.
     */
    public final File finalizeHeader() throws IOException {
        synchronized (lock) {
            if (finished || bytesWritten == 0L || (durationMs()) < 300L) return null;
            try {
                RandomAccessFile o = output;
                if (o != null) o.close();
            } catch (Throwable t) {
                m_2.Q(t);
            }
            output = null;
            byte[] header = WavHeader.build(sampleRate, bytesWritten);
            // Sizes are checked on disk after the close, since the file itself is what gets
            // repaired.
            if (!file.isFile() || file.length() < bytesWritten + 44) throw new IllegalStateException("PCM source is incomplete".toString());
            RandomAccessFile working = new RandomAccessFile(file, "rw");
            try {
                working.setLength(bytesWritten + 44);
                writeHeaderFn.i(working, header);
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    f_2.m(working, t);
                }
            }
            f_2.m(working, null);
            // The first 44 bytes and the length are read back through a fresh read-only handle,
            // and any mismatch with the header just built is treated as a failed repair.
            RandomAccessFile verification = new RandomAccessFile(file, "r");
            try {
                byte[] readHead = new byte[44];
                verification.readFully(readHead);
                if (verification.length() != bytesWritten + 44 || !Arrays.equals(readHead, header)) throw new IllegalStateException("PCM WAV header repair did not persist".toString());
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    f_2.m(verification, t);
                }
            }
            f_2.m(verification, null);
            headerWritten = true;
            return file;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
