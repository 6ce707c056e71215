/*
 * Passes the given a0_2 message straight to its y_2 superclass and adds nothing else.
 */
package app.dictation2;

import androidx.datastore.preferences.protobuf.a0_2;
import androidx.datastore.preferences.protobuf.y_2;

public final class PreferencesDecoder extends y_2 {
    public PreferencesDecoder(a0_2 message) {
        super(message);
    }
}
