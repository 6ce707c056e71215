package app.functions;

import w2.Function;

/**
 * Three-argument function with untyped arguments and result, so callers cast.
 */
public interface TernaryFunction extends Function {
    Object apply(Object obj, Object obj2, Object obj3);
}
