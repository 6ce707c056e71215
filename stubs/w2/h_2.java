package w2;

/**
 * Stands for kotlin.Unit (obfuscated name): a = Unit.INSTANCE, the real object.
 */
public final class h_2 {

    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private h_2() {
    }
}
