/*
 * Function1 singleton that returns its String argument trimmed through q3.p_2.B0. joinSources maps
 * every source through it before the HashSet-backed ArgumentForwarder step.
 */
package app.vocabulary;

public final class TrimReference extends j3.h_2 implements kotlin.jvm.functions.Function1 {
  public static final TrimReference INSTANCE = new TrimReference(1, q3.l_2.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

  public TrimReference(int i, Class cls, String str, String str2, int i2) {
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
