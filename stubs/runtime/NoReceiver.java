package runtime;

import kotlin.jvm.internal.CallableReference;

/**
 * Stands for kotlin.jvm.internal.CallableReference.NoReceiver: INSTANCE is the real
 * CallableReference.NO_RECEIVER.
 */
public final class NoReceiver {

    public static final Object INSTANCE = CallableReference.NO_RECEIVER;

    private NoReceiver() {
    }
}
