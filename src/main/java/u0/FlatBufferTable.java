package u0;

import c2.e_2;

import java.nio.ByteBuffer;

public abstract class FlatBufferTable {
    public Object d;
    public int a;
    public int b;
    public int c;

    {
        if (e_2.f == null) e_2.f = new e_2();
    }

    // Reads the vtable entry at the given byte offset, or 0 beyond the end of the vtable
    public final int a(int slot) {
        return slot < c ? ((ByteBuffer) d).getShort(b + slot) : 0;
    }

    /**
     * The int at offset is subtracted to reach the vtable, whose first short is its length c. For
     * example, offset 100 holding 20 gives b = 80. A null buffer resets all three positions to 0.
     */
    public final void b(int offset, ByteBuffer buffer) {
        d = buffer;
        if (buffer != null) {
            a = offset;
            b = offset - buffer.getInt(offset);
            c = ((ByteBuffer) d).getShort(b);
        } else {
            a = 0;
            b = 0;
            c = 0;
        }
    }
}
