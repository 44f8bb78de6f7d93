/*
 * A zero-argument callback bound to a TestViewModel. Invoking it calls recordResult, which stops
 * vibration and stores, logs and saves the result on the current test, and then returns Unit.
 */
package device.tests;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import diagnostic.model.TestResult;

public final class ResultAction implements Function0 {
    // 0: records DAMAGED, otherwise PASS
    public final int kind;
    public final TestViewModel viewModel;

    public ResultAction(TestViewModel testViewModel, int i) {
        this.kind = i;
        this.viewModel = testViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.recordResult(TestResult.DAMAGED);
                return Unit.INSTANCE;
            // Every kind other than 0, such as the 1 used by TestScreenContent, falls through to
            // PASS.
            default:
                this.viewModel.recordResult(TestResult.PASS);
                return Unit.INSTANCE;
        }
    }
}
