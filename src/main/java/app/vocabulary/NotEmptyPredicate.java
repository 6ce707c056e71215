/*
 * Function1 singleton that answers Boolean true for a String of at least one character;
 * SaveVocabularyAction applies it through p3.h_2 to elements it has already trimmed.
 */
package app.vocabulary;

public final class NotEmptyPredicate extends j3.h_2 implements kotlin.jvm.functions.Function1 {
  public static final NotEmptyPredicate INSTANCE = new NotEmptyPredicate(1, q3.l_2.class, "isNotEmpty", "isNotEmpty(Ljava/lang/CharSequence;)Z", 1);

  public NotEmptyPredicate(int i, Class cls, String str, String str2, int i2) {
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
    // A string of spaces alone counts as non-empty here, which is why callers trim before testing.
    return Boolean.valueOf(str.length() > 0);
  }
}
