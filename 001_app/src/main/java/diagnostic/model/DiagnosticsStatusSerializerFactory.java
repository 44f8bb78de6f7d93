/*
 * Function0 that returns a kotlinx serializer chosen by a fixed index. Indexes 0 through 27 give
 * TestResult's serializer, 28 gives LicenseStatus's companion serializer, and any other value,
 * negatives included, builds an enum serializer over LicenseStatus.values() under its own serial
 * name.
 */
package diagnostic.model;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

public final class DiagnosticsStatusSerializerFactory implements Function0 {
    /**
     * Fixed at construction and only read by invoke; it selects the returned serializer and is not
     * range-checked.
     */
    public final int index;

    public DiagnosticsStatusSerializerFactory(int index) {
        this.index = index;
    }

    // Supplies the serializer for the slot chosen by index
    @Override
    public final Object invoke() {
        // For example, index 5 returns TestResult.Companion.serializer(), index 28 the
        // LicenseStatus one, and index 29 or -1 reaches default. All 28 TestResult cases make the
        // same call, so their order among themselves does not change the result.
        switch (this.index) {
            case 0:
                return TestResult.Companion.serializer();
            case 1:
                return TestResult.Companion.serializer();
            case 2:
                return TestResult.Companion.serializer();
            case 3:
                return TestResult.Companion.serializer();
            case 4:
                return TestResult.Companion.serializer();
            case 5:
                return TestResult.Companion.serializer();
            case 6:
                return TestResult.Companion.serializer();
            case 7:
                return TestResult.Companion.serializer();
            case 8:
                return TestResult.Companion.serializer();
            case 9:
                return TestResult.Companion.serializer();
            case 10:
                return TestResult.Companion.serializer();
            case 11:
                return TestResult.Companion.serializer();
            case 12:
                return TestResult.Companion.serializer();
            case 13:
                return TestResult.Companion.serializer();
            case 14:
                return TestResult.Companion.serializer();
            case 15:
                return TestResult.Companion.serializer();
            case 16:
                return TestResult.Companion.serializer();
            case 17:
                return TestResult.Companion.serializer();
            case 18:
                return TestResult.Companion.serializer();
            case 19:
                return TestResult.Companion.serializer();
            case 20:
                return TestResult.Companion.serializer();
            case 21:
                return TestResult.Companion.serializer();
            case 22:
                return TestResult.Companion.serializer();
            case 23:
                return TestResult.Companion.serializer();
            case 24:
                return TestResult.Companion.serializer();
            case 25:
                return TestResult.Companion.serializer();
            case 26:
                return TestResult.Companion.serializer();
            case 27:
                return TestResult.Companion.serializer();
            case 28:
                return LicenseStatus.Companion.serializer();
            default:
                // Unlike the other branches, this builds a new serializer object each time invoke
                // runs, unless the caller caches the result, for example through a Lazy.
                return EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceAdvancedDiagnosticsStatus", LicenseStatus.values());
        }
    }
}
