package app.functions;

import kotlin.jvm.functions.Function4;

/**
 * Stands for kotlin.jvm.functions.Function4 (obfuscated name): f = invoke. Extends the real
 * interface; the real invoke hands on to f.
 */
public interface r_2 extends Function4 {

    Object f(Object first, Object second, Object third, Object fourth);

    @Override
    default Object invoke(Object first, Object second, Object third, Object fourth) {
        return f(first, second, third, fourth);
    }
}
