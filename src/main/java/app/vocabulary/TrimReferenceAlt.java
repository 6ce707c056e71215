/*
 * Second trim singleton, built the same way as TrimReference. SaveVocabularyAction maps each split
 * element through it, so whitespace-only elements are already empty when NotEmptyPredicate tests
 * them.
 */
package app.vocabulary;

public final class TrimReferenceAlt extends j3.h_2 implements kotlin.jvm.functions.Function1 {
  public static final TrimReferenceAlt INSTANCE = new TrimReferenceAlt(1, q3.l_2.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

  public TrimReferenceAlt(int i, Class cls, String str, String str2, int i2) {
    super(
        i,
        cls,
        str,
        str2,
        i2);
  }

  @Override
  public final Object invoke(Object obj) {
    String str = (String) obj;
    c3.f_2.k("p0", str);
    return q3.p_2.B0(str).toString();
  }
}
