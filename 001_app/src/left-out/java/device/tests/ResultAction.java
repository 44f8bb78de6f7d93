package device.tests;

import D5.p_2;

import diagnostic.model.TestResult;

/**
 * Any kind other than 0 records PASS. recordResult stops vibration before storing either result.
 */
public final class ResultAction implements R5.a_2 {
    // 0: records DAMAGED, otherwise PASS
    public final int kind;
    public final TestViewModel viewModel;

    public ResultAction(TestViewModel testViewModel, int i) {
        this.kind = i;
        this.viewModel = testViewModel;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.viewModel.recordResult(TestResult.DAMAGED);
                return p_2.a;
            default:
                this.viewModel.recordResult(TestResult.PASS);
                return p_2.a;
        }
    }
}
