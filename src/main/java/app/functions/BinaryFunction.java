/*
 * A two-argument Function2 over Object that redeclares invoke with that shape.
 */
package app.functions;

import kotlin.jvm.functions.Function2;

public interface BinaryFunction extends Function2<Object, Object, Object> {
    Object invoke(Object obj, Object obj2);
}
