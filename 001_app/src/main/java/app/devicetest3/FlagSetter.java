/*
 * Pure TestState update for DeviceTestViewModel.dispatch that sets one button flag from a stored
 * Boolean and keeps every other field; having no side effects lets dispatch rerun it when
 * compareAndSet fails.
 */
package app.devicetest3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FlagSetter implements Function1 {
    public final int kind;
    /**
     * Only Boolean.TRUE sets the flag; null and false both give false.
     */
    public final Boolean value;

    public FlagSetter(Boolean bool, int i) {
        this.kind = i;
        this.value = bool;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TestState testState = (TestState) obj;
                Intrinsics.checkNotNullParameter(testState, "it");
                // Mask 247 is all bits but 8, so only volumeUp takes the argument; 239, 223 and
                // 191 in the other cases clear 16, 32 and 64 for volumeDown, powerButton and
                // ringerSwitch, and any kind above 2 lands on ringerSwitch.
                return TestState.copy$default(testState, null, false, false, Intrinsics.areEqual(this.value, Boolean.TRUE), false, false, false, false, 247);
            case 1:
                TestState testState2 = (TestState) obj;
                Intrinsics.checkNotNullParameter(testState2, "it");
                return TestState.copy$default(testState2, null, false, false, false, Intrinsics.areEqual(this.value, Boolean.TRUE), false, false, false, 239);
            case 2:
                TestState testState3 = (TestState) obj;
                Intrinsics.checkNotNullParameter(testState3, "it");
                return TestState.copy$default(testState3, null, false, false, false, false, Intrinsics.areEqual(this.value, Boolean.TRUE), false, false, 223);
            default:
                TestState testState4 = (TestState) obj;
                Intrinsics.checkNotNullParameter(testState4, "it");
                return TestState.copy$default(testState4, null, false, false, false, false, false, Intrinsics.areEqual(this.value, Boolean.TRUE), false, 191);
        }
    }
}
