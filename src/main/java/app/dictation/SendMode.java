/*
 * Send strategies; a Route records one as its kind.
 */
package app.dictation;

public enum SendMode {

    DECLARED_SEND,
    TELEGRAM_COMPOSER_SEND,
    CHATGPT_COMPAT_TRIAL,
    LEGACY_CTRL_ENTER;
}
