/*
 * An m_2 subtype with no members; INSTANCE is its shared ready-made object.
 */
package app.dictation;

import androidx.emoji2.text.m_2;

public final class ToggleCapture extends m_2 {
    public static final ToggleCapture INSTANCE = new ToggleCapture();
}
