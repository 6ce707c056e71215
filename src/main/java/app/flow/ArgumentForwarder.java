package app.flow;

import android.view.inputmethod.InputConnection;

import java.util.HashSet;

/**
 * One Function1 that hands its argument on to its target, the way chosen by kind: 4 commits the
 * text to the input connection, 7 keeps only values not seen before (a distinct filter over the
 * given set), and any other kind invokes the target as a Function1 (8 hands an adapter position to
 * the VocabularyAdapter, which passes the entry there to its listener).
 */
public final class ArgumentForwarder extends j3.i_2 implements kotlin.jvm.functions.Function1 {
  public final int kind;
  public final Object target;

  public ArgumentForwarder(int i, Object obj) {
    super(1);
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 4:
        return Boolean.valueOf(((InputConnection) this.target).commitText((CharSequence) obj, 1));
      case 7:
        return Boolean.valueOf(((HashSet) this.target).add(obj));
      default:
        return ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
    }
  }
}
