/*
 * Keeps in memory, per test id, what the diagnostic screens produce: whole-device diagnostics, one
 * TestResult per TestType, and per-sub-test results packed into
 * DeviceIndividualAdvancedDiagnosticsInfo. Screens write results with saveTestResult or
 * saveIndividualResult. They then rebuild their item lists with mapTests or buildIndividualTests,
 * which lay the stored results over the catalogue items. store also pushes diagnostics to
 * AppLifecycleReporter when the id matches the activeTestId preference as read at that moment. The
 * maps live only as long as this instance.
 */
package app.activation

import android.content.Context
import app.device.BrightnessController
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import diagnostic.model.DeviceIndividualAdvancedDiagnosticsInfo
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import diagnostic.model.IndividualTestType
import diagnostic.model.TestResult
import diagnostic.model.TestType

/**
 * The tests the agent activated and their stored results, by test id. The active test's id is kept
 * in the "activeTestId" preference.
 */
class UtilRepository {
    /**
     * Test ids the agent activated, each with its Test. A key here makes isTestSession true and
     * makes isSupported ask LordeTor about that test's profile.
     */
    val cache: MutableMap<String, Test> = mutableMapOf()
    private val diagnostics: MutableMap<String, DeviceAdvancedDiagnosticsInfo> = mutableMapOf()
    /**
     * The second level is keyed by TestType, so saving the same test twice for one id keeps only
     * the last result.
     */
    private val results: MutableMap<String, MutableMap<TestType, TestResult>> = mutableMapOf()
    private val individualDiagnostics: MutableMap<String, DeviceIndividualAdvancedDiagnosticsInfo> = mutableMapOf()

    /**
     * Null when nothing was stored for id; getDiagnostics is the same lookup.
     */
    fun find(id: String): DeviceAdvancedDiagnosticsInfo? = diagnostics[id]

    fun getDiagnostics(id: String): DeviceAdvancedDiagnosticsInfo? = find(id)

    /** Stores the diagnostics of test [id]; the active test's are what the lifecycle reports carry. */
    fun store(id: String, info: DeviceAdvancedDiagnosticsInfo) {
        diagnostics[id] = info
        // The preference is read at store time, so a test activated later does not get diagnostics
        // stored earlier until they are stored again.
        if (id == preferences.getStringOrNull("activeTestId")) AppLifecycleReporter.activeDiagnostics = info
    }

    fun saveDiagnostics(id: String, info: DeviceAdvancedDiagnosticsInfo) = store(id, info)

    /** Whether test [id]'s session allows [type] (a test id without a session allows every type but NONE). */
    fun isSupported(id: String, type: TestType): Boolean =
        type != TestType.NONE && cache[id]?.let { LordeTor.allows(LordeTor.profileOf(it), type) } != false

    /** A test session runs while the test [id] is the one the agent activated. */
    fun isTestSession(id: String): Boolean = cache.containsKey(id)

    /** The items of [list] with the results stored for test [id]. */
    fun mapTests(id: String, list: List<DeviceTestItem>): ArrayList<DeviceTestItem> {
        // A test id with no saved results gives an empty map, so every item comes back unchanged.
        val stored = results[id].orEmpty()
        return ArrayList(list.map { item ->
            val result = stored[item.test] ?: return@map item
            // Only items whose test has a stored result are copied; the rest are returned as the
            // same instances. The returned ArrayList is new, so list itself is never changed.
            DeviceTestItem.`copy$default`(item, false, result, 4)
        })
    }

    /** Stores one test's result for test [id]. */
    fun saveTestResult(id: String, test: TestType, result: TestResult) {
        // The per-id map is created on the first result saved for that id.
        results.getOrPut(id) { mutableMapOf() }[test] = result
    }

    /** The sub-test results stored for test [id]. */
    fun get(id: String): DeviceIndividualAdvancedDiagnosticsInfo? = individualDiagnostics[id]

    fun put(id: String, info: DeviceIndividualAdvancedDiagnosticsInfo) {
        individualDiagnostics[id] = info
    }

    /** Stores one sub-test's result (a speaker, a microphone, …) for test [id]. */
    fun saveIndividualResult(id: String, test: IndividualTestType, result: TestResult) {
        // Example: SPEAKER_LOUD gives 0x40, so the mask is 0x1FFE and not 0x40, which is 0x1FBE,
        // and only speakerLoud takes result. NONE gives 0, the mask stays 0x1FFE, and every saved
        // result is kept.
        val bit = individualBit(test)
        // Saved info is reused only when its own id matches. Otherwise the sub-test starts from an
        // info whose twelve results are all null.
        val saved = get(id)?.takeIf { it.id == id }
            ?: DeviceIndividualAdvancedDiagnosticsInfo(id, null, null, null, null, null, null, null, null, null, null, null, null)
        // A set mask bit keeps the saved result: every bit but the sub-test's.
        put(id, DeviceIndividualAdvancedDiagnosticsInfo.`copy$default`(saved, result, result, result, result, result,
            result, result, result, result, result, result, result, 0x1FFE and bit.inv()))
    }

    /** The sub-test items of [list] that belong to [test], with the results stored for test [id]. */
    fun buildIndividualTests(id: String, test: TestType?, list: List<DeviceTestItem2>): ArrayList<DeviceTestItem2> {
        // Same id check as saveIndividualResult: info stored under id but carrying another id
        // counts as absent, and every item keeps its own result.
        val stored = get(id)?.takeIf { it.id == id }
        // The filter compares test by equality, so a null test keeps only the items whose test is
        // null.
        return ArrayList(list.filter { it.test == test }.map { item ->
            stored?.resultOf(item.individualTest)?.let { DeviceTestItem2.`copy$default`(item, it) } ?: item
        })
    }

    /** The sub-test's bit in the masks of [DeviceIndividualAdvancedDiagnosticsInfo] (0 for NONE). */
    private fun individualBit(test: IndividualTestType): Int = when (test) {
        // Bits 0x2 to 0x1000 are exactly the twelve bits in 0x1FFE; bit 0x1 belongs to no
        // sub-test.
        IndividualTestType.REAR_CAMERA_ULTRAWIDE -> 0x2
        IndividualTestType.REAR_CAMERA_MAIN -> 0x4
        IndividualTestType.REAR_CAMERA_TELEPHOTO -> 0x8
        IndividualTestType.CHARGE_USB -> 0x10
        IndividualTestType.CHARGE_WIRELESS -> 0x20
        IndividualTestType.SPEAKER_LOUD -> 0x40
        IndividualTestType.SPEAKER_EARPIECE -> 0x80
        IndividualTestType.MICROPHONE_FIRST -> 0x100
        IndividualTestType.MICROPHONE_SECOND -> 0x200
        IndividualTestType.MICROPHONE_THIRD -> 0x400
        IndividualTestType.MICROPHONE_FOURTH -> 0x800
        IndividualTestType.MICROPHONE_FIFTH -> 0x1000
        IndividualTestType.NONE -> 0
    }

    /**
     * Returns the field for the sub-test. NONE has no field and gives null, which leaves its item
     * unchanged in buildIndividualTests.
     */
    private fun DeviceIndividualAdvancedDiagnosticsInfo.resultOf(test: IndividualTestType): TestResult? = when (test) {
        IndividualTestType.REAR_CAMERA_ULTRAWIDE -> rearCameraUltrawide
        IndividualTestType.REAR_CAMERA_MAIN -> rearCameraMain
        IndividualTestType.REAR_CAMERA_TELEPHOTO -> rearCameraTelephoto
        IndividualTestType.CHARGE_USB -> chargeUsb
        IndividualTestType.CHARGE_WIRELESS -> chargeWireless
        IndividualTestType.SPEAKER_LOUD -> speakerLoud
        IndividualTestType.SPEAKER_EARPIECE -> speakerEarPiece
        IndividualTestType.MICROPHONE_FIRST -> microphoneFirst
        IndividualTestType.MICROPHONE_SECOND -> microphoneSecond
        IndividualTestType.MICROPHONE_THIRD -> microphoneThird
        IndividualTestType.MICROPHONE_FOURTH -> microphoneFourth
        IndividualTestType.MICROPHONE_FIFTH -> microphoneFifth
        IndividualTestType.NONE -> null
    }

    companion object {
        /**
         * A new SharedPreferencesSettings over the "adcentral" file is built on every read.
         * BrightnessController.appContext must already be set, because the !! throws otherwise.
         */
        val preferences: Settings
            get() = SharedPreferencesSettings(BrightnessController.appContext!!.getSharedPreferences("adcentral", Context.MODE_PRIVATE))
    }
}
