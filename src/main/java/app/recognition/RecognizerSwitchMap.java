package app.recognition;

public abstract class RecognizerSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Maps EndpointAction ordinals to switch case labels.
        int[] mapping = new int[EndpointAction.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
