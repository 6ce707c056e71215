/*
 * Immutable pair of a result text and a list of targets, compared by both fields through c3.f_2.d.
 */
package app.vocabulary;

import java.util.List;

public final class ReplacementResult {
  public final String text;
  public final List targets;

  public ReplacementResult(String str, List list) {
    this.text = str;
    this.targets = list;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ReplacementResult)) {
      return false;
    }
    ReplacementResult replacementResult = (ReplacementResult) obj;
    if (!c3.f_2.d(this.text, replacementResult.text)) {
      return false;
    }
    return c3.f_2.d(this.targets, replacementResult.targets);
  }

  public final int hashCode() {
    // The hash is targets.hashCode() plus 31 times the text hash, so two results with element-wise
    // equal lists and the same text hash alike.
    return this.targets.hashCode() + (this.text.hashCode() * 31);
  }

  public final String toString() {
    return "ReplacementResult(text=" + this.text + ", targets=" + this.targets + ")";
  }
}
