package app.activation

import android.content.Context
import app.device.BrightnessController
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import diagnostic.model.DeviceTestItem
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

    companion object {
        val preferences: Settings
            get() = SharedPreferencesSettings(BrightnessController.appContext!!.getSharedPreferences("adcentral", Context.MODE_PRIVATE))
    }
}
