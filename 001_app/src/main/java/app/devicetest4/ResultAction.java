/*
 * No-argument action that ends the test through finishTest. Variant 0 records DAMAGED and any
 * other variant records PASS; both return Unit.
 */
package app.devicetest4;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import diagnostic.model.TestResult;

public final class ResultAction implements Function0 {
   public final TestViewModel viewModel;
   public final int variant;

   public ResultAction(TestViewModel viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
      case 0:
         this.viewModel.finishTest(TestResult.DAMAGED);
         break;
      default:
         this.viewModel.finishTest(TestResult.PASS);
      }

      return Unit.INSTANCE;
   }
}
