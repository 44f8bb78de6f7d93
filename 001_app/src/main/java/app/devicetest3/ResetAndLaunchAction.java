/*
 * No-argument callback bound to one DeviceTestViewModel; TestFlowStep creates a kind 1 instance,
 * which reports DAMAGED, and a kind 0 instance, which resets and relaunches the button test.
 */
package app.devicetest3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import diagnostic.model.TestResult;

public final class ResetAndLaunchAction implements Function0 {
    public final int kind;
    public final DeviceTestViewModel owner;

    public ResetAndLaunchAction(DeviceTestViewModel deviceTestViewModel, int i) {
        this.kind = i;
        this.owner = deviceTestViewModel;
    }

    // kind 0 restarts the button test, any other kind marks it as damaged
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DeviceTestViewModel deviceTestViewModel = this.owner;
                deviceTestViewModel.resetState();
                // resetState only clears the four button flags, so the second call leaves the same
                // state as the first.
                deviceTestViewModel.resetState();
                // launchTests starts fresh coroutines each time this runs.
                deviceTestViewModel.launchTests();
                break;
            default:
                this.owner.reportResult(TestResult.DAMAGED);
                break;
        }
        return Unit.INSTANCE;
    }
}
