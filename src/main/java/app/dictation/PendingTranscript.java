/*
 * Immutable value holding a transcript's id, text, trailing-space flag and creation time. Record
 * equality compares all four fields, and hashCode and toString use the same field order.
 */
package app.dictation;

public record PendingTranscript(String id, String text, boolean addTrailingSpace, long createdAt) {

    public PendingTranscript {
        c3.f_2.k("id", id);
        c3.f_2.k("text", text);
    }

    @Override
    public final int hashCode() {
        int i = id.hashCode() * 31;
        int f = ai.onnxruntime.b_2.f(text, i, 31);
        int g = ai.onnxruntime.b_2.g(addTrailingSpace, f, 31);
        return Long.hashCode(createdAt) + g;
    }

    @Override
    public final String toString() {
        return "PendingTranscript(id=" + id + ", text=" + text + ", addTrailingSpace=" + addTrailingSpace + ", createdAt=" + createdAt + ")";
    }

}
