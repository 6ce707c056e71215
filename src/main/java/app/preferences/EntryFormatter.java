/*
 * Formats one map entry, keyed by a PreferenceKey, as an indented "name = value" line through the
 * shared INSTANCE. A byte array value is joined in full, so key data holding {1, 2} gives "  data
 * = [1, 2]". Any other value goes through String.valueOf, so null prints as null.
 */
package app.preferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.Map;
import support.Checks;
import kotlin.collections.ArraysKt;

public final class EntryFormatter extends Lambda implements Function1 {
    public static final EntryFormatter INSTANCE = new EntryFormatter(1);

    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Checks.checkNotNullParam("entry", entry);
        Object value = entry.getValue();
        String s = value instanceof byte[] ? ArraysKt.joinToString((byte[]) value, ", ", "[", "]", -1, "...", null)
                : String.valueOf(entry.getValue());
        return "  " + ((PreferenceKey) entry.getKey()).name + " = " + s;
    }

    public EntryFormatter(int arity) {
        super(arity);
    }
}
