/*
 * One replacement rule mapping a source string to a target string, both checked by c3.f_2.k in the
 * constructor. Equality is exact and case-sensitive on both fields, while validateRules compares
 * sources case-folded when it looks for duplicates.
 */
package app.vocabulary;

public final class Rule {
  public final String source;
  public final String target;

  public Rule(String str, String str2) {
    c3.f_2.k("source", str);
    c3.f_2.k("target", str2);
    this.source = str;
    this.target = str2;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Rule)) {
      return false;
    }
    Rule rule = (Rule) obj;
    if (!c3.f_2.d(this.source, rule.source)) {
      return false;
    }
    return c3.f_2.d(this.target, rule.target);
  }

  public final int hashCode() {
    return this.target.hashCode() + (this.source.hashCode() * 31);
  }

  public final String toString() {
    return "Rule(source=" + this.source + ", target=" + this.target + ")";
  }
}
