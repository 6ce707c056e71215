package collections;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Stands for kotlin.jvm.internal.FunctionReferenceImpl, bound form without flags. Extends the real
 * class, so receiver is the real CallableReference.receiver.
 */
public abstract class MethodRef extends FunctionReferenceImpl {

    public MethodRef(int arity, Object receiver, Class owner, String name, String signature) {
        super(arity, receiver, owner, name, signature, 0);
    }
}
