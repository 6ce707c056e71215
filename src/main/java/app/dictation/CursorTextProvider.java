/*
 * Each invocation reads one character beside the cursor of the held InputConnection, and mode
 * picks the side.
 */
package app.dictation;

import android.view.inputmethod.InputConnection;

public final class CursorTextProvider extends j3.i_2 implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final InputConnection connection;

    public CursorTextProvider(InputConnection connection, int mode) {
        super(0);
        this.mode = mode;
        this.connection = connection;
    }

    // Mode 0 reads the character before the cursor, any other mode the one after it.
    @Override
    public final Object invoke() {
        CharSequence text;
        int mode = this.mode;
        InputConnection connection = this.connection;
        if (mode != 0) {
            // n is 1, so at most one character comes back, and flags 0 asks for plain text without
            // styling spans. The result can be empty at an edge of the text, or null when the
            // editor cannot answer.
            text = connection.getTextAfterCursor(1, 0);
        } else {
            text = connection.getTextBeforeCursor(1, 0);
        }
        return text;
    }
}
