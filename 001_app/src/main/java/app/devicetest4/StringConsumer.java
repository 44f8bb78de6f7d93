/*
 * Stateless singleton string callback that only rejects a null argument with Kotlin's parameter
 * check and otherwise does nothing.
 */
package app.devicetest4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class StringConsumer implements Function1 {
   public static final StringConsumer INSTANCE = new StringConsumer();

   @Override
   public final Object invoke(Object value) {
      String it = (String) value;
      Intrinsics.checkNotNullParameter(it, "it");
      return Unit.INSTANCE;
   }
}
