/*
 * VocabularyEntry variant that wraps one replacement Rule; VocabularyAdapter shows it as source →
 * target, capped at four lines with an end ellipsis. Equality and hash both delegate to the
 * wrapped Rule.
 */
package app.vocabulary;

public final class ReplacementEntry implements VocabularyEntry {
  public final Rule value;

  public ReplacementEntry(Rule rule) {
    c3.f_2.k("value", rule);
    this.value = rule;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ReplacementEntry)) {
      return false;
    }
    return c3.f_2.d(this.value, ((ReplacementEntry) obj).value);
  }

  public final int hashCode() {
    return this.value.hashCode();
  }

  public final String toString() {
    return "Replacement(value=" + this.value + ")";
  }
}
