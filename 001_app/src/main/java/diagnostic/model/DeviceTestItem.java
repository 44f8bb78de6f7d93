/*
 * Holds one diagnostic test entry: its TestType, five text fields, an availability flag and a
 * TestResult. Absent elements get defaults in both the serialization constructor, driven by a
 * presence bitmask, and the masked constructor: NONE for test, empty strings, true for available
 * and NOT_TESTED for result. DeviceTestItemSerializer reads the static lazy serializer array by
 * element index, so its slots must stay in descriptor order.
 */
package diagnostic.model;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class DeviceTestItem {
    public static final DeviceTestItemCompanion Companion = new DeviceTestItemCompanion();
    // Child serializers by element index; plain string and boolean elements have none
    public static final Lazy<?>[] $cachedSerializer$delegate;
    public final TestType test;
    public final String displayName;
    public final boolean available;
    public final TestResult result;
    public final String description;
    public final String warningMessage;
    public final String instructions;
    public final String comments;

    static {
        kotlin.jvm.functions.Function0 factory = () -> TestType.Companion.serializer();
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Slots 0 and 3 line up with the test and result elements. PUBLICATION mode may run a
        // factory more than once under contention but publishes only one value.
        $cachedSerializer$delegate = new Lazy<?>[]{LazyKt.lazy(mode, factory), null, null,
                LazyKt.lazy(mode, () -> TestResult.Companion.serializer()), null, null, null, null};
    }

    // Serialization constructor: elements absent from the input take their defaults
    public DeviceTestItem(int seen1, TestType test, String displayName, boolean available, TestResult result,
            String description, String warningMessage, String instructions, String comments) {
        // Bit n of seen1 marks element n as present, in the order test, displayName, available,
        // result, description, warningMessage, instructions, comments. For example, seen1 = 2
        // keeps only displayName and yields test NONE, available true, result NOT_TESTED and empty
        // strings elsewhere.
        this.test = (seen1 & 1) == 0 ? TestType.NONE : test;
        if ((seen1 & 2) == 0) {
            this.displayName = "";
        } else {
            this.displayName = displayName;
        }
        if ((seen1 & 4) == 0) {
            // The default is true, so an input that omits available marks the test as available.
            this.available = true;
        } else {
            this.available = available;
        }
        if ((seen1 & 8) == 0) {
            this.result = TestResult.NOT_TESTED;
        } else {
            this.result = result;
        }
        if ((seen1 & 0x10) == 0) {
            this.description = "";
        } else {
            this.description = description;
        }
        if ((seen1 & 0x20) == 0) {
            this.warningMessage = "";
        } else {
            this.warningMessage = warningMessage;
        }
        if ((seen1 & 0x40) == 0) {
            this.instructions = "";
        } else {
            this.instructions = instructions;
        }
        if ((seen1 & 0x80) == 0) {
            this.comments = "";
            return;
        }
        this.comments = comments;
    }

    // A set bit in mask keeps the current value of that element
    public static DeviceTestItem copy$default(DeviceTestItem item, boolean available, TestResult result, int mask) {
        // Only available and result can change: bit 4 keeps the old available and bit 8 keeps the
        // old result. For example, mask = 4 keeps available and sets result to the argument.
        TestType test = item.test;
        String displayName = item.displayName;
        boolean newAvailable = (mask & 4) != 0 ? item.available : available;
        TestResult newResult = (mask & 8) != 0 ? item.result : result;
        String description = item.description;
        String warningMessage = item.warningMessage;
        String instructions = item.instructions;
        String comments = item.comments;
        return new DeviceTestItem(test, displayName, newAvailable, newResult, description, warningMessage,
                instructions, comments);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceTestItem)) {
            return false;
        }
        DeviceTestItem item = (DeviceTestItem) other;
        // test and result are compared by reference, while the five strings use null-safe
        // Objects.equals.
        if (test != item.test) {
            return false;
        }
        if (!Objects.equals(displayName, item.displayName)) {
            return false;
        }
        if (available != item.available) {
            return false;
        }
        if (result != item.result) {
            return false;
        }
        if (!Objects.equals(description, item.description)) {
            return false;
        }
        if (!Objects.equals(warningMessage, item.warningMessage)) {
            return false;
        }
        if (!Objects.equals(instructions, item.instructions)) {
            return false;
        }
        if (!Objects.equals(comments, item.comments)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, hashing has no null checks, so every reference field must be non-null or
        // a NullPointerException is thrown. Each step multiplies the running value by 31 before
        // adding the next field's hash.
        int hash = test.hashCode();
        hash = hash * 31 + displayName.hashCode();
        hash = hash * 31 + Boolean.hashCode(available);
        hash = hash * 31 + result.hashCode();
        hash = hash * 31 + description.hashCode();
        hash = hash * 31 + warningMessage.hashCode();
        hash = hash * 31 + instructions.hashCode();
        return hash * 31 + comments.hashCode();
    }

    @Override
    public final String toString() {
        return "DeviceTestItem(test=" + test + ", displayName=" + displayName + ", available=" + available
                + ", result=" + result + ", description=" + description + ", warningMessage=" + warningMessage
                + ", instructions=" + instructions + ", comments=" + comments + ")";
    }

    /**
     * Stores the arguments unchanged. The masked constructor and copy$default both end here.
     */
    public DeviceTestItem(TestType test, String displayName, boolean available, TestResult result,
            String description, String warningMessage, String instructions, String comments) {
        this.test = test;
        this.displayName = displayName;
        this.available = available;
        this.result = result;
        this.description = description;
        this.warningMessage = warningMessage;
        this.instructions = instructions;
        this.comments = comments;
    }

    // A set bit in mask uses the default for that element; the result always starts as NOT_TESTED
    public DeviceTestItem(TestType test, String displayName, boolean available, String description,
            String warningMessage, String instructions, String comments, int mask) {
        // For example, mask = 0xFF ignores every argument and yields test NONE, empty strings,
        // available true and result NOT_TESTED.
        this((mask & 1) != 0 ? TestType.NONE : test, (mask & 2) != 0 ? "" : displayName,
                (mask & 4) != 0 ? true : available, TestResult.NOT_TESTED,
                (mask & 0x10) != 0 ? "" : description, (mask & 0x20) != 0 ? "" : warningMessage,
                (mask & 0x40) != 0 ? "" : instructions, (mask & 0x80) != 0 ? "" : comments);
    }
}
