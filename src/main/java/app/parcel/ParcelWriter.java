package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;
import k.b_2;

/**
 * Reads and writes numbered fields in a {@link Parcel}. Each field starts with a header holding
 * its size and its id.
 */
public final class ParcelWriter extends j1.a_2 {

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    public final SparseIntArray offsets = new SparseIntArray();
    public int position;
    public int currentFieldId = -1;
    public int lastFieldId = -1;

    public ParcelWriter(Parcel parcel) {
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new b_2(),
                new b_2(),
                new b_2());
    }

    public ParcelWriter(
            Parcel parcel, int startPosition, int endPosition, String prefix, b_2 first, b_2 second, b_2 third) {
        super(first, second, third);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    // Creates a writer on the same parcel that starts at the current data position.
    @Override
    public final ParcelWriter a() {
        // The child ends where this writer ends if nothing has been read yet, otherwise at the
        // current read position.
        return new ParcelWriter(
                parcel,
                parcel.dataPosition(),
                position == startPosition ? endPosition : position,
                prefix + "  ",
                this.a,
                this.b,
                this.c);
    }

    // Skips forward through the field headers until the given field is reached.
    @Override
    public final boolean e(int fieldId) {
        // Each header holds a size counted from its own start, so adding it to position lands on
        // the next header.
        for (; ; ) {
            if (position >= endPosition) {
                return lastFieldId == fieldId;
            }
            if (lastFieldId == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9"; the search stops once
            // the last read id passes the requested one in that order.
            if (String.valueOf(lastFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            parcel.setDataPosition(position);
            var size = parcel.readInt();
            lastFieldId = parcel.readInt();
            position += size;
        }
    }

    // Fills in the size of the previous field, then writes the header of the new one.
    @Override
    public final void h(int fieldId) {
        // currentFieldId stays -1 until the first call, so the first header gets no size to fill
        // in.
        if (currentFieldId >= 0) {
            var lastHeaderPosition = offsets.get(currentFieldId);
            var position = parcel.dataPosition();
            parcel.setDataPosition(lastHeaderPosition);
            // The size includes both header ints; a header at 100 with data ending at 120 gets 20.
            parcel.writeInt(position - lastHeaderPosition);
            parcel.setDataPosition(position);
        }
        currentFieldId = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        // Placeholder size, overwritten when the next field starts.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
