/*
 * Holds one shared o0_2 constant, built from the e2_2 STRING and MESSAGE constants and the default
 * PreferencesProto.Value instance.
 */
package app.dictation2;

import androidx.datastore.preferences.PreferencesProto;
import androidx.datastore.preferences.protobuf.e2_2;
import androidx.datastore.preferences.protobuf.o0_2;

public abstract class PreferencesEntries {
    public static final o0_2 ENTRY_DEFINITION = new o0_2(e2_2.STRING, e2_2.MESSAGE, PreferencesProto.Value.getDefaultInstance());
}
