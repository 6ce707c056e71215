/*
 * Function1 singleton that returns q3.p_2.j0 of its String argument, the same call
 * SaveVocabularyAction makes on raw vocabulary text.
 */
package app.vocabulary;

public final class LineSplitter extends j3.i_2 implements kotlin.jvm.functions.Function1 {
  public static final LineSplitter INSTANCE = new LineSplitter(1);

  public LineSplitter(int i) {
    super(i);
  }

  @Override
  public final Object invoke(Object obj) {
    String str = (String) obj;
    c3.f_2.k("it", str);
    return q3.p_2.j0(str);
  }
}
