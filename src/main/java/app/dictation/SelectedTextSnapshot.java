/*
 * Immutable record of a selected span in an editor session: its offsets, the selected text, and
 * the text before and after it.
 */
package app.dictation;

public record SelectedTextSnapshot(long editorSession, int start, int end, String text, String before, String after) {

    public SelectedTextSnapshot {
        // Rejects a negative start, a reversed range, or text whose length differs from end -
        // start; e.g. start 4, end 9 needs five characters.
        if (start < 0 || end < start) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (end - start != text.length()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public final int hashCode() {
        int i = Long.hashCode(editorSession) * 31;
        int i1 = (Integer.hashCode(start) + i) * 31;
        int i2 = (Integer.hashCode(end) + i1) * 31;
        int f = ai.onnxruntime.b_2.f(text, i2, 31);
        int f1 = ai.onnxruntime.b_2.f(before, f, 31);
        return after.hashCode() + f1;
    }

    @Override
    public final String toString() {
        return "SelectedTextSnapshot(editorSession=" + editorSession + ", start=" + start + ", end=" + end + ", text=" + text
                + ", before=" + before + ", after=" + after + ")";
    }

}
