/*
 * Immutable value holding the settings, optional post-processing config, toggle states, vocabulary
 * string and dictionary pair. It compares field by field, hashes all five fields and prints them
 * in toString, so two snapshots built from equal inputs are interchangeable.
 */
package app.dictation;

import ai.onnxruntime.HashHelper;
import app.settings.ModelConfig;
import app.settings.Settings;
import app.settings.TextPair;
import app.settings.ToggleStates;
import runtime.Intrinsics;

public final class EnqueueSnapshot {
    public final Settings prefs;
    public final ModelConfig postProcessing;
    public final ToggleStates toggles;
    public final String vocabulary;
    public final TextPair dictionary;

    /**
     * Only postProcessing is left unchecked and may be null; a null in any of the other four
     * arguments fails in Intrinsics.checkNotNull before any field is set.
     */
    public EnqueueSnapshot(Settings settings, ModelConfig modelConfig, ToggleStates toggleStates, String str, TextPair textPair) {
        Intrinsics.checkNotNull("prefs", settings);
        Intrinsics.checkNotNull("toggles", toggleStates);
        Intrinsics.checkNotNull("vocabulary", str);
        Intrinsics.checkNotNull("dictionary", textPair);
        this.prefs = settings;
        this.postProcessing = modelConfig;
        this.toggles = toggleStates;
        this.vocabulary = str;
        this.dictionary = textPair;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnqueueSnapshot)) {
            return false;
        }
        EnqueueSnapshot enqueueSnapshot = (EnqueueSnapshot) obj;
        if (!Intrinsics.areEqual(this.prefs, enqueueSnapshot.prefs) || !Intrinsics.areEqual(this.postProcessing, enqueueSnapshot.postProcessing) || !Intrinsics.areEqual(this.toggles, enqueueSnapshot.toggles) || !Intrinsics.areEqual(this.vocabulary, enqueueSnapshot.vocabulary) || !Intrinsics.areEqual(this.dictionary, enqueueSnapshot.dictionary)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash folds fields in declaration order with a multiplier of 31. A null
        // postProcessing adds 0. The running value ((prefs*31 + postProcessing)*31 + toggles)*31
        // goes to HashHelper.combine together with vocabulary, and dictionary's hash is added
        // last.
        int iHashCode = this.prefs.hashCode() * 31;
        ModelConfig modelConfig = this.postProcessing;
        return this.dictionary.hashCode() + HashHelper.combine(this.vocabulary, (this.toggles.hashCode() + ((iHashCode + (modelConfig == null ? 0 : modelConfig.hashCode())) * 31)) * 31, 31);
    }

    public final String toString() {
        return "EnqueueSnapshot(prefs=" + this.prefs + ", postProcessing=" + this.postProcessing + ", toggles=" + this.toggles + ", vocabulary=" + this.vocabulary + ", dictionary=" + this.dictionary + ")";
    }
}
