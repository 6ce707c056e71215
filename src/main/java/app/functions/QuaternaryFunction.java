package app.functions;

import w2.Function;

/**
 * Four-argument function with untyped arguments and result, so callers cast.
 */
public interface QuaternaryFunction extends Function {
    Object apply(Object obj, Object obj2, Object obj3, Object obj4);
}
