/*
 * Distinguishes the two confirmation dialog kinds: a discard confirmation and one for a password
 * field.
 */
package app.dictation;

public enum ConfirmDialogKind {
    DISCARD_CONFIRM,
    PASSWORD_FIELD
}
