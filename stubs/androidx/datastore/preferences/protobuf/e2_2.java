package androidx.datastore.preferences.protobuf;

/** Stands for androidx.datastore.preferences.protobuf.WireFormat.FieldType (obfuscated name); only the constants used. */
public final class e2_2 {
    public static final WireFormat.FieldType STRING = WireFormat.FieldType.STRING;
    public static final WireFormat.FieldType MESSAGE = WireFormat.FieldType.MESSAGE;

    private e2_2() {
    }
}
