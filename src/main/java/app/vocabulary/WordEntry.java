/*
 * VocabularyEntry variant holding one vocabulary word, checked with c3.f_2.k in the constructor.
 * Equality and hash use only the word, so comparison is case-sensitive.
 */
package app.vocabulary;

public final class WordEntry implements VocabularyEntry {
  public final String value;

  public WordEntry(String str) {
    c3.f_2.k("value", str);
    this.value = str;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof WordEntry)) {
      return false;
    }
    return c3.f_2.d(this.value, ((WordEntry) obj).value);
  }

  public final int hashCode() {
    return this.value.hashCode();
  }

  public final String toString() {
    return ai.onnxruntime.b_2.o(new StringBuilder("Word(value="), this.value, ")");
  }
}
