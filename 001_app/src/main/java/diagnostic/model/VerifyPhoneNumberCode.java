/*
 * Immutable holder of six separate code strings, one per position, which the no-argument
 * constructor starts as all empty. copy$default makes an edited copy in which each mask bit keeps
 * the existing value for that position, so a caller supplies only the entries it changes. Equality
 * and hashing cover all six strings in order.
 */
package diagnostic.model;

public final class VerifyPhoneNumberCode {

    public final String digit1;

    public final String digit2;

    public final String digit3;

    public final String digit4;

    public final String digit5;

    public final String digit6;

    public VerifyPhoneNumberCode() {
        // Every position starts as the empty string rather than null, so hashCode can dereference
        // each field of a default instance.
        this("", "", "", "", "", "");
    }

    public static VerifyPhoneNumberCode copy$default(VerifyPhoneNumberCode verifyPhoneNumberCode, String digit1, String digit2, String digit3, String digit4, String digit5, String digit6, int i) {
        // Bit 1 keeps digit1, bit 2 keeps digit2, and so on up to bit 32 for digit6; a mask of 62
        // keeps digits 2 to 6 and replaces only digit1 with the supplied argument.
        if ((i & 1) != 0) {
            digit1 = verifyPhoneNumberCode.digit1;
        }
        if ((i & 2) != 0) {
            digit2 = verifyPhoneNumberCode.digit2;
        }
        if ((i & 4) != 0) {
            digit3 = verifyPhoneNumberCode.digit3;
        }
        if ((i & 8) != 0) {
            digit4 = verifyPhoneNumberCode.digit4;
        }
        if ((i & 16) != 0) {
            digit5 = verifyPhoneNumberCode.digit5;
        }
        if ((i & 32) != 0) {
            digit6 = verifyPhoneNumberCode.digit6;
        }
        // The checks run after substitution, so a null argument is accepted when its bit makes it
        // unused, but fails when it would be stored.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(digit1, "digit1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(digit2, "digit2");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(digit3, "digit3");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(digit4, "digit4");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(digit5, "digit5");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(digit6, "digit6");
        return new VerifyPhoneNumberCode(digit1, digit2, digit3, digit4, digit5, digit6);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyPhoneNumberCode)) {
            return false;
        }
        VerifyPhoneNumberCode verifyPhoneNumberCode = (VerifyPhoneNumberCode) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.digit1, verifyPhoneNumberCode.digit1) && kotlin.jvm.internal.Intrinsics.areEqual(this.digit2, verifyPhoneNumberCode.digit2) && kotlin.jvm.internal.Intrinsics.areEqual(this.digit3, verifyPhoneNumberCode.digit3) && kotlin.jvm.internal.Intrinsics.areEqual(this.digit4, verifyPhoneNumberCode.digit4) && kotlin.jvm.internal.Intrinsics.areEqual(this.digit5, verifyPhoneNumberCode.digit5) && kotlin.jvm.internal.Intrinsics.areEqual(this.digit6, verifyPhoneNumberCode.digit6);
    }

    public final int hashCode() {
        // Chains digit1 through digit5 with a factor of 31 at each step, multiplies by 31 once
        // more, then adds digit6.
        return this.digit6.hashCode() + ((((this.digit1.hashCode() * 31 + this.digit2.hashCode()) * 31 + this.digit3.hashCode()) * 31 + this.digit4.hashCode()) * 31 + this.digit5.hashCode()) * 31;
    }

    public final String toString() {
        return "VerifyPhoneNumberCode(digit1=" + this.digit1 + ", digit2=" + this.digit2 + ", digit3=" + this.digit3 + ", digit4=" + this.digit4 + ", digit5=" + this.digit5 + ", digit6=" + this.digit6 + ")";
    }

    public VerifyPhoneNumberCode(String digit1, String digit2, String digit3, String digit4, String digit5, String digit6) {
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.digit6 = digit6;
    }
}
