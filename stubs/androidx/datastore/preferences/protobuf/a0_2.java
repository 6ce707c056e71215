package androidx.datastore.preferences.protobuf;

/** Stands for androidx.datastore.preferences.protobuf.GeneratedMessageLite (obfuscated name); used only as a type. */
public abstract class a0_2 extends GeneratedMessageLite {
}
