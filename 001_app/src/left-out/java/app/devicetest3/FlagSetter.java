package app.devicetest3;

/**
 * Kinds 0 to 3 set volumeUp, volumeDown, powerButton or ringerSwitch; masks 247, 239, 223 and 191
 * each clear only that field's bit (8, 16, 32, 64).
 */
public final class FlagSetter implements R5.c_2 {
    public final int kind;
    public final Boolean value;

    public FlagSetter(Boolean bool, int i) {
        this.kind = i;
        this.value = bool;
    }

    @Override
    public final Object e(Object obj) {
        switch (this.kind) {
            case 0:
                TestState testState = (TestState) obj;
                S5.i_2.e(testState, "it");
                // Only Boolean.TRUE sets the flag; null or FALSE stores false.
                return TestState.copy$default(testState, null, false, false, S5.i_2.a(this.value, Boolean.TRUE), false, false, false, false, 247);
            case 1:
                TestState testState2 = (TestState) obj;
                S5.i_2.e(testState2, "it");
                return TestState.copy$default(testState2, null, false, false, false, S5.i_2.a(this.value, Boolean.TRUE), false, false, false, 239);
            case 2:
                TestState testState3 = (TestState) obj;
                S5.i_2.e(testState3, "it");
                return TestState.copy$default(testState3, null, false, false, false, false, S5.i_2.a(this.value, Boolean.TRUE), false, false, 223);
            default:
                TestState testState4 = (TestState) obj;
                S5.i_2.e(testState4, "it");
                return TestState.copy$default(testState4, null, false, false, false, false, false, S5.i_2.a(this.value, Boolean.TRUE), false, 191);
        }
    }
}
