package j3;

/**
 * Stands for kotlin.jvm.internal.Lambda (obfuscated name). Extends the real class.
 */
public abstract class i_2 extends kotlin.jvm.internal.Lambda {

    public i_2(int arity) {
        super(arity);
    }
}
