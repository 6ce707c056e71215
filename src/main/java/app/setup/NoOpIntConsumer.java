/*
 * Function1 that reads its argument's int value, discards it and returns w2.h_2.a; INSTANCE is the
 * shared instance.
 */
package app.setup;

public final class NoOpIntConsumer extends j3.i_2 implements kotlin.jvm.functions.Function1 {
    public static final NoOpIntConsumer INSTANCE = new NoOpIntConsumer(1);

    public NoOpIntConsumer(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return w2.h_2.a;
    }
}
