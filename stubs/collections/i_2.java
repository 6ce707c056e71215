package collections;

/**
 * Stands for kotlin.jvm.internal.Lambda (obfuscated name, the same class as j3.i_2). Extends the real class.
 */
public abstract class i_2 extends kotlin.jvm.internal.Lambda {

    public i_2(int arity) {
        super(arity);
    }
}
