package diagnostic.model;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Shared provider whose result is chosen by the index given at construction.
 */
public final class IndexedSerializerFactory implements Function0 {
    /**
     * Fixed at construction, so every invoke() call on one instance takes the same branch.
     */
    private final int index;

    public IndexedSerializerFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indexes 1 to 12, 14 and 18 all return the TestResult serializer, and 13 and 16 the
        // TestType one. Any index outside 0 to 18, negatives included, falls to the default
        // branch.
        switch (index) {
            case 0:
                return EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceType", DevicePlatform.values());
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
                return TestType.Companion.serializer();
            case 14:
                return TestResult.Companion.serializer();
            case 15:
                return EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.IndividualAdvancedTest", IndividualTestType.values());
            case 16:
                return TestType.Companion.serializer();
            case 17:
                return IndividualTestType.Companion.serializer();
            case 18:
                return TestResult.Companion.serializer();
            // Indexes 19 and up belong to the library lambda this class was merged with; that part
            // waits under src/left-out at the same path (README).
            default:
                return null;
        }
    }
}
