/*
 * A four-argument raw Function4 whose invoke takes and returns Object.
 */
package app.functions;

import kotlin.jvm.functions.Function4;

public interface QuaternaryFunction extends Function4 {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
