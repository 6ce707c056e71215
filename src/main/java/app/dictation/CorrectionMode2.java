package app.dictation;

/**
 * Three correction modes. Their order fixes the ordinal values.
 */
public enum CorrectionMode2 {
    FIX,
    TRANSLATE,
    CUSTOM
}
