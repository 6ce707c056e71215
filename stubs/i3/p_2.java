package i3;

import kotlin.jvm.functions.Function2;

/**
 * Stands for kotlin.jvm.functions.Function2 (obfuscated name): i = invoke. Extends the real
 * interface; the real invoke hands on to i (c3.i_2 supplies its own invoke).
 */
public interface p_2 extends Function2<Object, Object, Object> {

    Object i(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return i(first, second);
    }
}
