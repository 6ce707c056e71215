package w2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Stands for kotlin.SynchronizedLazyImpl (obfuscated name; the real class is package-private), what
 * lazy(initializer) builds: a = getValue. Hands on to the real LazyKt.lazy.
 */
public final class f_2 {

    private final Lazy lazy;

    public f_2(Function0 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object a() {
        return lazy.getValue();
    }
}
