/*
 * Immutable pair of a text and a vocabulary string, compared field by field through c3.f_2.d. Only
 * text goes through the c3.f_2.k check in the constructor.
 */
package app.vocabulary;

public final class PreparedText {
  public final String text;
  public final String vocabulary;

  public PreparedText(String str, String str2) {
    c3.f_2.k("text", str);
    this.text = str;
    this.vocabulary = str2;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PreparedText)) {
      return false;
    }
    PreparedText preparedText = (PreparedText) obj;
    if (!c3.f_2.d(this.text, preparedText.text)) {
      return false;
    }
    return c3.f_2.d(this.vocabulary, preparedText.vocabulary);
  }

  public final int hashCode() {
    // The hash is the vocabulary hash plus 31 times the text hash; both fields are dereferenced,
    // so neither may be null when hashed.
    return this.vocabulary.hashCode() + (this.text.hashCode() * 31);
  }

  public final String toString() {
    return "Prepared(text=" + this.text + ", vocabulary=" + this.vocabulary + ")";
  }
}
