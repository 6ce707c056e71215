package t0;

import androidx.datastore.core.okio.OkioSerializer;
import androidx.datastore.preferences.core.PreferencesSerializer;

import app.datastore.d_2;

import kotlin.coroutines.Continuation;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Stands for androidx.datastore.preferences.core.PreferencesSerializer (obfuscated name); a is
 * INSTANCE. The real class is final, so this hands each call on to it (through the
 * interface, whose methods declare no checked exceptions).
 */
public final class k_2 implements d_2 {
    public static final k_2 a = new k_2();

    private k_2() {
    }

    @Override
    public Object getDefaultValue() {
        return PreferencesSerializer.INSTANCE.getDefaultValue();
    }

    @Override
    public Object readFrom(BufferedSource source, Continuation continuation) {
        return ((OkioSerializer) PreferencesSerializer.INSTANCE).readFrom(source, continuation);
    }

    @Override
    public Object writeTo(Object value, BufferedSink sink, Continuation continuation) {
        return ((OkioSerializer) PreferencesSerializer.INSTANCE).writeTo(value, sink, continuation);
    }
}
