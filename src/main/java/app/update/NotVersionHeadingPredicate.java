package app.update;

public final class NotVersionHeadingPredicate extends j3.i_2 implements kotlin.jvm.functions.Function1 {
  public static final NotVersionHeadingPredicate INSTANCE = new NotVersionHeadingPredicate(1);
  @Override
  public final Object invoke(final Object o) {
    final String line = (String) o;
    c3.f_2.k("it", line);
    // A line is kept only when VERSION_PATTERN does not match it.
    return !UpdateChecker.VERSION_PATTERN.matches(line);
  }
  public NotVersionHeadingPredicate(int arity) {
    super(arity);
  }
}
