/*
 * Single-argument callback feeding user input into TestViewModel. Variant 0 treats the value as an
 * Integer level and calls setLevel. Any other variant treats it as a Float score.
 */
package app.devicetest4;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.device.BrightnessController;

public final class LevelListener implements Function1 {
   public final TestViewModel viewModel;
   public final int variant;

   public LevelListener(TestViewModel viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.variant) {
      case 0: {
         int percent = (Integer) value;
         this.viewModel.setLevel(percent);
         return Unit.INSTANCE;
      }
      default: {
         float floatValue = (Float) value;
         TestViewModel model = this.viewModel;
         // On Android the score comes from the current system brightness instead of the passed
         // value. setScore turns a score of 0.5 into level ceil(2.5) = 3.
         if (((TestState) model.getState().getValue()).isAndroid) {
            model.setScore(BrightnessController.getBrightness());
         } else {
            model.setScore(floatValue);
         }

         return Unit.INSTANCE;
      }
      }
   }
}
