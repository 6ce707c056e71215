package collections;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Stands for kotlin.jvm.internal.FunctionReferenceImpl (obfuscated name, the same class as
 * j3.h_2). Extends the real class.
 */
public abstract class h_2 extends FunctionReferenceImpl {

    public h_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
