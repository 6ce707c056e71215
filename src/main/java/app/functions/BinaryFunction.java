package app.functions;

import w2.Function;

/**
 * Two-argument function with untyped arguments and result, so callers cast.
 */
public interface BinaryFunction extends Function {
    Object apply(Object obj, Object obj2);
}
