/*
 * Zero-argument function whose invoke always returns h_2.a; instance is one shared object created
 * with arity 0.
 */
package app.audio;

import kotlin.jvm.functions.Function0;
import collections.i_2;
import w2.h_2;

public final class ReturnUnitLambda extends i_2 implements Function0 {
    public static final ReturnUnitLambda instance = new ReturnUnitLambda(0);

    @Override
    public final Object invoke() {
        return h_2.a;
    }

    public ReturnUnitLambda(int arity) {
        super(arity);
    }
}
