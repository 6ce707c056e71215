/*
 * A zero-argument function that returns the boolean it was built with, boxed, each time it is
 * invoked.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConstantBooleanSupplier extends Lambda implements Function0 {
   public final boolean value;

   public ConstantBooleanSupplier(boolean value) {
      super(0);
      this.value = value;
   }

   @Override
   public final Object invoke() {
      return Boolean.valueOf(this.value);
   }
}
