package collections;

/**
 * Stands for kotlin.jvm.internal.Lambda. Extends the real class.
 */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
