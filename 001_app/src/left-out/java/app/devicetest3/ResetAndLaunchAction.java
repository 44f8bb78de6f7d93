package app.devicetest3;

import D5.p_2;

import diagnostic.model.TestResult;

public final class ResetAndLaunchAction implements R5.a_2 {
    public final int kind;
    public final DeviceTestViewModel owner;

    public ResetAndLaunchAction(DeviceTestViewModel deviceTestViewModel, int i) {
        this.kind = i;
        this.owner = deviceTestViewModel;
    }

    // kind 0 restarts the button test, any other kind marks it as damaged
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                DeviceTestViewModel deviceTestViewModel = this.owner;
                deviceTestViewModel.resetState();
                deviceTestViewModel.resetState();
                // Launching after the reset means the new collectors start with volumeUp,
                // volumeDown, powerButton and ringerSwitch all false.
                deviceTestViewModel.launchTests();
                break;
            default:
                this.owner.reportResult(TestResult.DAMAGED);
                break;
        }
        return p_2.a;
    }
}
