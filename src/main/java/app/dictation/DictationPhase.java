/*
 * Processing phases; DictationPanel.updateStatus picks text by ordinal, so order matters.
 */
package app.dictation;

public enum DictationPhase {

    TRANSCRIBING,
    POST_PROCESSING;

}
