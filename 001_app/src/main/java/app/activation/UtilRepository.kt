package app.activation

import android.content.Context
import app.device.BrightnessController
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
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
    val cache: MutableMap<String, Test> = mutableMapOf()
    private val diagnostics: MutableMap<String, DeviceAdvancedDiagnosticsInfo> = mutableMapOf()
    private val results: MutableMap<String, MutableMap<TestType, TestResult>> = mutableMapOf()
    private val individualResults: MutableMap<String, MutableMap<IndividualTestType, TestResult>> = mutableMapOf()

    fun find(id: String): DeviceAdvancedDiagnosticsInfo? = diagnostics[id]

    fun getDiagnostics(id: String): DeviceAdvancedDiagnosticsInfo? = find(id)

    /** Stores the diagnostics of test [id]; the active test's are what the lifecycle reports carry. */
    fun store(id: String, info: DeviceAdvancedDiagnosticsInfo) {
        diagnostics[id] = info
        if (id == preferences.getStringOrNull("activeTestId")) AppLifecycleReporter.activeDiagnostics = info
    }

    fun saveDiagnostics(id: String, info: DeviceAdvancedDiagnosticsInfo) = store(id, info)

    fun isSupported(id: String, type: TestType): Boolean = type != TestType.NONE

    /** A test session runs while the test [id] is the one the agent activated. */
    fun isTestSession(id: String): Boolean = cache.containsKey(id)

    /** The items of [list] with the results stored for test [id]. */
    fun mapTests(id: String, list: List<DeviceTestItem>): ArrayList<DeviceTestItem> {
        val stored = results[id].orEmpty()
        return ArrayList(list.map { item ->
            val result = stored[item.test] ?: return@map item
            DeviceTestItem.`copy$default`(item, false, result, 4)
        })
    }

    /** Stores one test's result for test [id]. */
    fun saveTestResult(id: String, test: TestType, result: TestResult) {
        results.getOrPut(id) { mutableMapOf() }[test] = result
    }

    /** Stores one sub-test's result (a speaker, a microphone, …) for test [id]. */
    fun saveIndividualResult(id: String, test: IndividualTestType, result: TestResult) {
        individualResults.getOrPut(id) { mutableMapOf() }[test] = result
    }

    /** The sub-test items of [list] that belong to [test], with the results stored for test [id]. */
    fun buildIndividualTests(id: String, test: TestType?, list: List<DeviceTestItem2>): ArrayList<DeviceTestItem2> {
        val stored = individualResults[id].orEmpty()
        return ArrayList(list.filter { it.test == test }.map { item ->
            stored[item.individualTest]?.let { DeviceTestItem2.`copy$default`(item, it) } ?: item
        })
    }

    companion object {
        val preferences: Settings
            get() = SharedPreferencesSettings(BrightnessController.appContext!!.getSharedPreferences("adcentral", Context.MODE_PRIVATE))
    }
}
