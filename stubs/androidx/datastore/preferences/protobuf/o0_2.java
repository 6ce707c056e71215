package androidx.datastore.preferences.protobuf;

/**
 * Stands for androidx.datastore.preferences.protobuf.MapEntryLite (obfuscated name). The real
 * constructor is private, so this holds the entry made by newDefaultInstance; R8 pruned the
 * constant default key "".
 */
public final class o0_2 {
    public final MapEntryLite entry;

    public o0_2(WireFormat.FieldType keyType, WireFormat.FieldType valueType, Object defaultValue) {
        this.entry = MapEntryLite.newDefaultInstance(keyType, "", valueType, defaultValue);
    }
}
