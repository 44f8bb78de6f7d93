/*
 * Holds one snapshot of the test screen: the current test, the list of test items and four flags.
 * copy derives a new snapshot from an old one, with a mask choosing per field whether to keep the
 * old value or take the argument. StateAction passes such copies to compareAndSet loops on a
 * MutableStateFlow. equals, hashCode and toString cover every field, and hashCode and toString
 * also include two fixed values that are not fields.
 */
package app.lordetor;

import java.util.ArrayList;
import java.util.List;



import diagnostic.model.TestType;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {

    public final TestType currentTest;

    public final List lordeTor;

    public final boolean showWarningAlert;

    public final boolean isTablet;

    public final boolean showTestReportSaved;

    public final boolean testsLoaded;

    public UiState(final TestType currentTest, final List lordeTor, final boolean showWarningAlert, final boolean isTablet, final boolean showTestReportSaved, final boolean testsLoaded) {
        // currentTest and lordeTor must not be null. The flags can take any value.
        Intrinsics.checkNotNullParameter(currentTest, "currentTest");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        this.currentTest = currentTest;
        this.lordeTor = lordeTor;
        this.showWarningAlert = showWarningAlert;
        this.isTablet = isTablet;
        this.showTestReportSaved = showTestReportSaved;
        this.testsLoaded = testsLoaded;
    }

    // A set bit in the mask keeps the field of the given state; testsLoaded otherwise becomes true.
    public static UiState copy(UiState state, TestType currentTest, ArrayList lordeTor, boolean showWarningAlert, boolean isTablet, boolean showTestReportSaved, int mask) {
        // A null state fails here, before any field is read.
        state.getClass();
        // Bits 1 and 32 have no effect. Example: mask 183 is 128+32+16+4+2+1, so it keeps
        // currentTest, lordeTor, isTablet and testsLoaded, and takes showWarningAlert and
        // showTestReportSaved from the arguments.
        TestType currentTest2 = (mask & 2) != 0 ? state.currentTest : currentTest;
        List lordeTor2 = (mask & 4) != 0 ? state.lordeTor : lordeTor;
        // Mask 247 is 128+64+32+16+4+2+1. Bit 8 is clear, so only showWarningAlert comes from the
        // argument.
        boolean warningAlert = (mask & 8) != 0 ? state.showWarningAlert : showWarningAlert;
        boolean tablet = (mask & 16) != 0 ? state.isTablet : isTablet;
        boolean reportSaved = (mask & 64) != 0 ? state.showTestReportSaved : showTestReportSaved;
        boolean loaded = (mask & 128) != 0 ? state.testsLoaded : true;
        // The null checks run again because an argument may be null when its keep bit is clear: a
        // null currentTest with mask bit 2 unset throws here.
        Intrinsics.checkNotNullParameter(currentTest2, "currentTest");
        Intrinsics.checkNotNullParameter(lordeTor2, "lordeTor");
        return new UiState(currentTest2, lordeTor2, warningAlert, tablet, reportSaved, loaded);
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof UiState)) {
            return false;
        } else {
            UiState uiState = (UiState) obj;
            // currentTest is compared by reference and lordeTor by content.
            return this.currentTest == uiState.currentTest && Intrinsics.areEqual(this.lordeTor, uiState.lordeTor) && this.showWarningAlert == uiState.showWarningAlert && this.isTablet == uiState.isTablet && this.showTestReportSaved == uiState.showTestReportSaved && this.testsLoaded == uiState.testsLoaded;
        }
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. The constants true and false
        // sit where toString prints allowContinue and testReportAvailable.
        int result = Boolean.hashCode(true) * 31;
        result = (this.currentTest.hashCode() + result) * 31;
        // Every field that equals compares feeds the hash, so equal states hash alike.
        int combined = ((((((this.lordeTor.hashCode() + result) * 31 + Boolean.hashCode(this.showWarningAlert)) * 31 + Boolean.hashCode(this.isTablet)) * 31 + Boolean.hashCode(false)) * 31) + Boolean.hashCode(this.showTestReportSaved)) * 31;
        return Boolean.hashCode(this.testsLoaded) + combined;
    }

    public String toString() {
        // allowContinue and testReportAvailable are printed as fixed text, not read from fields.
        return "State(allowContinue=true, currentTest=" + this.currentTest + ", lordeTor=" + this.lordeTor + ", showWarningAlert=" + this.showWarningAlert + ", isTablet=" + this.isTablet + ", testReportAvailable=false, showTestReportSaved=" + this.showTestReportSaved + ", testsLoaded=" + this.testsLoaded + ")";
    }
}
