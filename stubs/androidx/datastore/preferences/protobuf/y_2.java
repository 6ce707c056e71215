/*
 * Only forwards construction to the real builder.
 */
package androidx.datastore.preferences.protobuf;

/** Stands for androidx.datastore.preferences.protobuf.GeneratedMessageLite.Builder (obfuscated name). */
public abstract class y_2 extends GeneratedMessageLite.Builder {
    protected y_2(a0_2 defaultInstance) {
        super(defaultInstance);
    }
}
