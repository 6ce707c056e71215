/*
 * Immutable pair of an encoded string and a ReplacementMatcher; RuleCodec keeps one of these in
 * its volatile cached field. Equality compares both fields through c3.f_2.d, and the hash is the
 * matcher hash plus 31 times the encoded hash.
 */
package app.vocabulary;

public final class CompiledPattern {
  public final String encoded;
  public final app.replacement.ReplacementMatcher matcher;

  public CompiledPattern(String str, app.replacement.ReplacementMatcher matcher) {
    this.encoded = str;
    this.matcher = matcher;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CompiledPattern)) {
      return false;
    }
    CompiledPattern compiledPattern = (CompiledPattern) obj;
    if (!c3.f_2.d(this.encoded, compiledPattern.encoded)) {
      return false;
    }
    return c3.f_2.d(this.matcher, compiledPattern.matcher);
  }

  public final int hashCode() {
    // Both fields are dereferenced here, so a pattern must hold non-null values before it is used
    // as a hash key.
    return this.matcher.hashCode() + (this.encoded.hashCode() * 31);
  }

  public final String toString() {
    return "Compiled(encoded=" + this.encoded + ", matcher=" + this.matcher + ")";
  }
}
