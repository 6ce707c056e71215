package androidx.lifecycle;

/**
 * Invented name for androidx.lifecycle.LifecycleOwnerKt; {@code getScope} is getLifecycleScope.
 */
public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    public static LifecycleCoroutineScope getScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
