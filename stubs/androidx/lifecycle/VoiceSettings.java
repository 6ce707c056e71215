package androidx.lifecycle;

/**
 * Invented name for the LifecycleOwner whose coroutine scope {@link LifecycleScopes#getScope} returns.
 */
public interface VoiceSettings extends LifecycleOwner {
}
