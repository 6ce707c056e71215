/*
 * A two-argument function whose variant selects its job. Variant 0 takes a speech probability and
 * a frame time and posts a SpeechProbabilityReporter to a Handler. Any other variant takes a ZIP
 * extra field's header id and data size. For the extended timestamp field, it reads the times from
 * a BufferedSource into three ObjectRefs. The four Object fields mean different things per
 * variant, so their runtime types must match it.
 */
package app.dictation;

import android.os.Handler;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;

import com.lantarix.voicekeyboard.feature.audio.SpeechProbabilityEndpointer;

import java.io.IOException;
import java.io.Serializable;

import app.functions.BinaryFunction;
import kotlin.Unit;
import okio.BufferedSource;

public final class ZipExtraFieldParser extends Lambda<Object> implements BinaryFunction {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Serializable fourth;

    /**
     * Variant 0 expects a Handler, a CaptureOrchestrator, a SpeechProbabilityEndpointer and a
     * LongRef; other variants expect a BufferedSource and ObjectRefs for the modified, access and
     * creation times.
     */
    public ZipExtraFieldParser(Object first, Object second, Object third, Serializable serializable, int variant) {
        super(2);
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = serializable;
    }

    @Override // app.functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        switch (this.variant) {
            case 0:
                float probability = ((Number) obj).floatValue();
                long frameMs = ((Number) obj2).longValue();
                ((Handler) this.first).post(new SpeechProbabilityReporter((CaptureOrchestrator) this.second, (SpeechProbabilityEndpointer) this.third, probability, frameMs, (LongRef) this.fourth));
                result = Unit.INSTANCE;
                break;
            default:
                int headerId = ((Number) obj).intValue();
                long dataSize = ((Number) obj2).longValue();
                // 0x5455: extended timestamp extra field
                if (headerId == 21589) {
                    if (dataSize < 1) {
                        throw sneakyThrow(new IOException("bad zip: extended timestamp extra too short"));
                    }
                    BufferedSource source = (BufferedSource) this.first;
                    byte flags = readByte(source);
                    boolean hasModified = (flags & 1) == 1;
                    boolean hasAccess = (flags & 2) == 2;
                    boolean hasCreated = (flags & 4) == 4;
                    // One flag byte plus four bytes per timestamp present: flags 3 (modified and
                    // access) need 1 + 4 + 4 = 9 bytes, so a data size of 5 throws.
                    long required = hasModified ? 5L : 1L;
                    if (hasAccess) {
                        required += 4;
                    }
                    if (hasCreated) {
                        required += 4;
                    }
                    if (dataSize < required) {
                        throw sneakyThrow(new IOException("bad zip: extended timestamp extra too short"));
                    }
                    // Timestamps are read in the order modified, access, creation, matching bits
                    // 1, 2 and 4; each is a signed little-endian count of seconds, stored as
                    // milliseconds in a Long.
                    if (hasModified) {
                        ((ObjectRef) this.second).element = readIntLe(source) * 1000L;
                    }
                    if (hasAccess) {
                        ((ObjectRef) this.third).element = readIntLe(source) * 1000L;
                    }
                    if (hasCreated) {
                        ((ObjectRef) this.fourth).element = readIntLe(source) * 1000L;
                    }
                }
                // For any other header id, and for any bytes beyond the timestamps, nothing is
                // read from the source here.
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }

    // The source's IOException passes through invoke undeclared, as sneakyThrow does for the
    // size checks.
    private static byte readByte(BufferedSource source) {
        try {
            return source.readByte();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private static int readIntLe(BufferedSource source) {
        try {
            return source.readIntLe();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, and the cast is erased, so the original
        // checked exception is thrown unchanged; callers write throw sneakyThrow(...) so the
        // compiler sees that the path ends.
        throw (T) thrown;
    }
}
