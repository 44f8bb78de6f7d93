package app.devicetest4;

import functions.Function1;

import jvm.Intrinsics;

import screen.EmptyResult;

/**
 * Stateless shared instance. It requires a non-null string, ignores its content and always returns
 * EmptyResult.
 */
public final class StringConsumer implements Function1 {
   public static final StringConsumer INSTANCE = new StringConsumer();

   @Override
   public final Object invoke(Object value) {
      String it = (String) value;
      Intrinsics.checkNotNullParameter(it, "it");
      return EmptyResult.INSTANCE;
   }
}
