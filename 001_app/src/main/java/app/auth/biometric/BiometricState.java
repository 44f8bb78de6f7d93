/*
 * Immutable screen state for the biometric test. It holds the current test item, two device flags,
 * the prompt's title, subtitle and cancel text, and whether to show a setup dialog together with
 * its availability reason. BiometricViewModel never edits an instance. Instead it builds a
 * replacement with copy, whose bit mask picks which fields to keep, and swaps that into its state
 * flow. equals, hashCode and toString cover all eight fields.
 */
package app.auth.biometric;

import app.device.BiometricAvailability;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final boolean isAndroid;
    public final String promptTitle;
    public final String promptSubtitle;
    public final String promptCancel;
    public final boolean showBiometricSetupDialog;
    public final BiometricAvailability biometricDialogReason;

    static {
        // Reading the companion makes DeviceTestItem's class initialize when this class does.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public BiometricState(DeviceTestItem currentTest, boolean isTablet, boolean isAndroid, String promptTitle, String promptSubtitle, String promptCancel, boolean showBiometricSetupDialog, BiometricAvailability biometricDialogReason) {
        // Only the reason is null-checked here: currentTest may be null, and hashCode assumes the
        // three strings are not.
        Intrinsics.checkNotNullParameter(biometricDialogReason, "biometricDialogReason");
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.isAndroid = isAndroid;
        this.promptTitle = promptTitle;
        this.promptSubtitle = promptSubtitle;
        this.promptCancel = promptCancel;
        this.showBiometricSetupDialog = showBiometricSetupDialog;
        this.biometricDialogReason = biometricDialogReason;
    }

    /**
     * Each set bit in i keeps that field from state, and each clear bit takes the argument
     * instead: 1 currentTest, 2 isTablet, 4 isAndroid, 8 title, 16 subtitle, 32 cancel text, 64
     * dialog flag, 128 reason. For example, 249 (binary 11111001) clears only bits 2 and 4, so
     * only the two device flags are replaced.
     */
    public static BiometricState copy(BiometricState state, DeviceTestItem testItem, boolean isTablet, boolean isAndroid, String promptTitle, String promptSubtitle, String promptCancel, boolean showSetupDialog, BiometricAvailability reason, int i) {
        DeviceTestItem currentTest = (i & 1) != 0 ? state.currentTest : testItem;
        boolean isTablet2 = (i & 2) != 0 ? state.isTablet : isTablet;
        boolean isAndroid2 = (i & 4) != 0 ? state.isAndroid : isAndroid;
        String promptTitle2 = (i & 8) != 0 ? state.promptTitle : promptTitle;
        String promptSubtitle2 = (i & 16) != 0 ? state.promptSubtitle : promptSubtitle;
        String promptCancel2 = (i & 32) != 0 ? state.promptCancel : promptCancel;
        boolean showDialog = (i & 64) != 0 ? state.showBiometricSetupDialog : showSetupDialog;
        BiometricAvailability dialogReason = (i & 128) != 0 ? state.biometricDialogReason : reason;
        state.getClass();
        // The checks run on the merged values. A null argument is fine when its bit keeps the old
        // field, but a null string or reason that ends up in the result throws.
        Intrinsics.checkNotNullParameter(promptTitle2, "promptTitle");
        Intrinsics.checkNotNullParameter(promptSubtitle2, "promptSubtitle");
        Intrinsics.checkNotNullParameter(promptCancel2, "promptCancel");
        Intrinsics.checkNotNullParameter(dialogReason, "biometricDialogReason");
        return new BiometricState(currentTest, isTablet2, isAndroid2, promptTitle2, promptSubtitle2, promptCancel2, showDialog, dialogReason);
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BiometricState)) return false;
        BiometricState other = (BiometricState) o;
        // The reason is compared with ==, and the other object fields with areEqual, which treats
        // two nulls as equal.
        return Intrinsics.areEqual(this.currentTest, other.currentTest) && this.isTablet == other.isTablet && this.isAndroid == other.isAndroid && Intrinsics.areEqual(this.promptTitle, other.promptTitle) && Intrinsics.areEqual(this.promptSubtitle, other.promptSubtitle) && Intrinsics.areEqual(this.promptCancel, other.promptCancel) && this.showBiometricSetupDialog == other.showBiometricSetupDialog && this.biometricDialogReason == other.biometricDialogReason;
    }

    public final int hashCode() {
        // Each field is folded in with multiplier 31, and the reason is added last. A null
        // currentTest hashes as 0.
        return this.biometricDialogReason.hashCode() + ((((((((this.currentTest == null) ? 0 : this.currentTest.hashCode()) * 31 + Boolean.hashCode(this.isTablet)) * 31 + Boolean.hashCode(this.isAndroid)) * 31 + this.promptTitle.hashCode()) * 31 + this.promptSubtitle.hashCode()) * 31 + this.promptCancel.hashCode()) * 31 + Boolean.hashCode(this.showBiometricSetupDialog)) * 31;
    }

    /**
     * The text starts with "State(" and lists every field in constructor order.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("State(currentTest="); sb.append(this.currentTest); sb.append(", isTablet="); sb.append(this.isTablet);
        sb.append(", isAndroid="); sb.append(this.isAndroid);
        sb.append(", promptTitle="); sb.append(this.promptTitle); sb.append(", promptSubtitle=");
        sb.append(this.promptSubtitle); sb.append(", promptCancel=");
        sb.append(this.promptCancel); sb.append(", showBiometricSetupDialog=");
        sb.append(this.showBiometricSetupDialog); sb.append(", biometricDialogReason=");
        sb.append(this.biometricDialogReason); sb.append(")");
        return sb.toString();
    }
}
