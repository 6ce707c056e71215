package app.dictation;

public final class IdleState extends DictationPhase2 {

    /**
     * This is the single shared instance. With no equals override, it compares by identity.
     */
    public static final IdleState INSTANCE = new IdleState();
}
