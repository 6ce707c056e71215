package app.dictation;

/**
 * Declaration order fixes each constant's ordinal and the order of values().
 */
public enum ContentKind {
    KEYS,
    LAYOUTS,
    CHARACTERS
}
