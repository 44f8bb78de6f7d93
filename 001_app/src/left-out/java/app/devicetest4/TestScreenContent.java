/*
 * Composable content function whose behaviour is fixed by the constructor used. The one-argument
 * constructor selects variant 0, which draws the result panel with two actions: one finishes the
 * test as DAMAGED and the other as PASS. The two-argument constructor selects variant 1, which
 * renders TestScreen for the same view model.
 */
package app.devicetest4;

import core.Unit;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import app.ui2.EmptyMarker;

import app.ui4.ComponentsKt;

import functions.Function0;
import functions.Function2;

import screens.GameCoroutineKt;

public final class TestScreenContent implements Function2 {
   public final int variant;
   public final TestViewModel viewModel;

   public TestScreenContent(TestViewModel viewModel) {
      this.variant = 0;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
      case 0: {
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         // Runs the body only when the composer says it should for these changed flags; otherwise
         // the group is skipped and its previous output is kept.
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TestViewModel model = this.viewModel;
            boolean modelChanged = composer.changed(model);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.VALUE;
            // The remembered action is rebuilt only when the view model instance changed or the
            // slot is still empty, so recompositions with the same model reuse the same action
            // object.
            if (modelChanged || remembered == empty) {
               remembered = new ResultAction(model, 0);
               composer.updateRememberedValue(remembered);
            }

            Function0 damaged = (Function0) remembered;
            // A second remembered slot holds the PASS action and is keyed on the same model check.
            modelChanged = composer.changed(model);
            Object passed = composer.rememberedValue();
            if (modelChanged || passed == empty) {
               passed = new ResultAction(model, 1);
               composer.updateRememberedValue(passed);
            }

            ComponentsKt.resultPanel(false, false, damaged, (Function0) passed, null, null, composer, 0, 51);
         } else {
            composer.skipToGroupEnd();
         }

         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer) composerArg;
         GameCoroutineKt.TestScreen(this.viewModel, composer, ChangedFlagsKt.updateChangedFlags(1));
         return Unit.INSTANCE;
      }
      }
   }

   /**
    * The extra int only picks this overload, which sets variant 1; its value is ignored.
    */
   public TestScreenContent(TestViewModel viewModel, int unused) {
      this.variant = 1;
      this.viewModel = viewModel;
   }
}
