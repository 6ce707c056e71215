/*
 * Six action constants: FIX, SHORTEN, EMOJI, RHYME, TRANSLATE and TERMINAL.
 */
package app.dictation;

public enum WritingAction {
    FIX,
    SHORTEN,
    EMOJI,
    RHYME,
    TRANSLATE,
    TERMINAL
}
