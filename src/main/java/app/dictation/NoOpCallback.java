/*
 * Shared singleton TouchListener that overrides nothing and keeps every inherited default.
 */
package app.dictation;

import androidx.emoji2.text.TouchListener;

public final class NoOpCallback extends TouchListener {

    public static final NoOpCallback INSTANCE = new NoOpCallback();

}
