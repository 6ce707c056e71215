/*
 * A three-argument raw Function3 whose invoke takes and returns Object.
 */
package app.functions;

import kotlin.jvm.functions.Function3;

public interface TernaryFunction extends Function3 {
    Object invoke(Object obj, Object obj2, Object obj3);
}
