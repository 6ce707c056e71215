/*
 * Three text action modes, declared as fix, translate and custom.
 */
package app.dictation;

public enum TextActionMode {
    FIX,
    TRANSLATE,
    CUSTOM
}
