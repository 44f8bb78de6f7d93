package diagnostic.model

// Kotlin-side constructors of the Java models, with the parameter names their Kotlin callers use.

/** A catalogue entry; the result starts as NOT_TESTED. */
fun DeviceTestItem(
    group: TestType,
    name: String,
    available: Boolean = true,
    testContent: String = "",
    instructions: String = "",
    note: String = "",
    numericContent: String = "",
): DeviceTestItem = DeviceTestItem(group, name, available, TestResult.NOT_TESTED, testContent, note, instructions, numericContent)

/** An individual (sub-)test entry; the result starts as NOT_TESTED. */
fun DeviceTestItem2(
    group: TestType,
    type: IndividualTestType,
    name: String,
    description: String = "",
    available: Boolean = true,
): DeviceTestItem2 = DeviceTestItem2(group, type, name, description, available, TestResult.NOT_TESTED)

/** The individual microphone test for each microphone index. */
@Suppress("UNCHECKED_CAST")
fun microphoneTestTypes(): Map<Int, IndividualTestType> = TabletModels.getMicrophones() as Map<Int, IndividualTestType>
