/*
 * Five rewrite stages, declared in the order choose, custom, processing, preview and applied.
 */
package app.dictation;

public enum RewriteStage {
    CHOOSE,
    CUSTOM,
    PROCESSING,
    PREVIEW,
    APPLIED
}
