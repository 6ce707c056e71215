package vocabulary;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * After-save actions of the vocabulary screen's word and rule saves. The lists are changed in
 * memory before a save starts and a failed save shows its own toast, so neither has work left.
 */
public final class VocabularyCallbacks {
    public static final Function0 onSaved = () -> Unit.INSTANCE;
    public static final Function0 onFailed = () -> Unit.INSTANCE;

    private VocabularyCallbacks() {
    }
}
