/*
 * Immutable row describing one device test: the TestType, an IndividualTestType, display text, an
 * availability flag and the current TestResult. Three constructors cover explicit values, default
 * arguments chosen by a mask, and decoding, where absent fields fall back to NONE, empty strings,
 * true and NOT_TESTED. copy$default derives an updated row from an existing one, so a new result
 * produces a new object rather than changed fields. Equality and hashing cover all six fields.
 */
package diagnostic.model;


public final class DeviceTestItem2 {

    public static final IndividualDeviceTestItemCompanion Companion = new IndividualDeviceTestItemCompanion();

    public final TestType test;

    public final IndividualTestType individualTest;

    public final String displayName;

    public final String description;

    public final boolean available;

    public final TestResult result;

    /**
     * Indexed by element order: slots 0, 1 and 5 lazily resolve the enum serializers for test,
     * individualTest and result, while the two strings and the boolean at slots 2 to 4 need no
     * entry.
     */
    public static final kotlin.Lazy[] childSerializers = {kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> TestType.Companion.serializer()), kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> IndividualTestType.Companion.serializer()), null, null, null, kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> TestResult.Companion.serializer())};

    // Copies the item, replacing only the result.
    public static DeviceTestItem2 copy$default(DeviceTestItem2 deviceTestItem2, TestResult result) {
        TestType test = deviceTestItem2.test;
        IndividualTestType individualTest = deviceTestItem2.individualTest;
        String displayName = deviceTestItem2.displayName;
        String description = deviceTestItem2.description;
        boolean available = deviceTestItem2.available;
        // Throws NullPointerException when the source item is null, after its fields have been
        // read.
        deviceTestItem2.getClass();
        // The copied reference fields are checked for null before the new item is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(test, "test");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(individualTest, "individualTest");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayName, "displayName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(description, "description");
        return new DeviceTestItem2(test, individualTest, displayName, description, available, result);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceTestItem2)) {
            return false;
        }
        DeviceTestItem2 deviceTestItem2 = (DeviceTestItem2) other;
        if (this.test != deviceTestItem2.test) {
            return false;
        }
        if (this.individualTest != deviceTestItem2.individualTest) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.displayName, deviceTestItem2.displayName)) {
            return false;
        }
        // description and available are tested together, and a difference in either ends the
        // comparison.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.description, deviceTestItem2.description) || this.available != deviceTestItem2.available) {
            return false;
        }
        return this.result == deviceTestItem2.result;
    }

    @Override
    public final int hashCode() {
        // Chains test, individualTest, displayName, description and available with a factor of 31
        // at each step, then adds result's hash without a further multiplication.
        int iCombineBoolean = (((((this.individualTest.hashCode() + (this.test.hashCode() * 31)) * 31) + this.displayName.hashCode()) * 31 + this.description.hashCode()) * 31) + Boolean.hashCode(this.available);
        return this.result.hashCode() + iCombineBoolean;
    }

    public final String toString() {
        return "IndividualDeviceTestItem(test=" + this.test + ", individualTest=" + this.individualTest + ", displayName=" + this.displayName + ", description=" + this.description + ", available=" + this.available + ", result=" + this.result + ")";
    }

    // Deserialization constructor: each bit of the mask marks a field that was present.
    public DeviceTestItem2(int i, TestType test, IndividualTestType individualTest, String displayName, String description, boolean available, TestResult result) {
        // A decoded mask of 5 (bits 1 and 4) keeps test and displayName and defaults the rest:
        // individualTest NONE, description empty, available true and result NOT_TESTED.
        if ((i & 1) == 0) {
            this.test = TestType.NONE;
        } else {
            this.test = test;
        }
        if ((i & 2) == 0) {
            this.individualTest = IndividualTestType.NONE;
        } else {
            this.individualTest = individualTest;
        }
        if ((i & 4) == 0) {
            this.displayName = "";
        } else {
            this.displayName = displayName;
        }
        if ((i & 8) == 0) {
            this.description = "";
        } else {
            this.description = description;
        }
        if ((i & 16) == 0) {
            // Absent availability defaults to true, so a decoded row counts as available unless
            // the input says otherwise.
            this.available = true;
        } else {
            this.available = available;
        }
        if ((i & 32) == 0) {
            this.result = TestResult.NOT_TESTED;
        } else {
            this.result = result;
        }
    }

    public DeviceTestItem2(TestType test, IndividualTestType individualTest, String displayName, String description, boolean available, TestResult result) {
        // A null test, individualTest, displayName or description fails here before any field is
        // set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(test, "test");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(individualTest, "individualTest");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayName, "displayName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(description, "description");
        this.test = test;
        this.individualTest = individualTest;
        this.displayName = displayName;
        this.description = description;
        this.available = available;
        this.result = result;
    }

    // Bits of the mask select defaults for omitted arguments; the result always starts as NOT_TESTED.
    public DeviceTestItem2(TestType testType, IndividualTestType individualTestType, String displayName, String description, boolean available, int i) {
        // A mask of 12 (bits 4 and 8) yields an empty displayName and description, while test,
        // individualTest and available come from the arguments.
        this((i & 1) != 0 ? TestType.NONE : testType, (i & 2) != 0 ? IndividualTestType.NONE : individualTestType, (i & 4) != 0 ? "" : displayName, (i & 8) != 0 ? "" : description, (i & 16) != 0 ? true : available, TestResult.NOT_TESTED);
    }
}
