/*
 * Value recording one validation failure: a line that is the 1-based position of the rule in
 * validateRules, or 0 for a whole-input problem, together with its RuleErrorKind. Two errors are
 * equal only when both fields match, and the hash is the kind hash plus 31 times the line.
 */
package app.vocabulary;

public final class ParseError {
  public final int line;
  public final RuleErrorKind kind;

  public ParseError(int i, RuleErrorKind ruleErrorKind) {
    this.line = i;
    this.kind = ruleErrorKind;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ParseError)) {
      return false;
    }
    ParseError parseError = (ParseError) obj;
    if (this.line != parseError.line) {
      return false;
    }
    return this.kind == parseError.kind;
  }

  public final int hashCode() {
    return this.kind.hashCode() + (Integer.hashCode(this.line) * 31);
  }

  public final String toString() {
    return "ParseError(line=" + this.line + ", kind=" + this.kind + ")";
  }
}
