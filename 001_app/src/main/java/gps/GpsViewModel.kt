/*
 * Runs the GPS test. start launches a job that waits for the first non-null location from
 * locationMap and then passes the test. finish can be called by that job or by the user; it
 * cancels the wait and records the result. The job is kept in waiting so that a late fix cannot
 * overwrite a failure the user has already given.
 */
package gps

import app.activation.UtilRepository
import app.device.AgentLogger
import app.device.LocationMapView
import app.devicecheck.TestUpdateFlow
import app.gps.GpsFeature
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Screen model of the GPS test: the first location fix of the map host passes; the user may fail it. */
class GpsViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    @JvmField val locationMap: LocationMapView,
    private val utilRepository: UtilRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : StateScreenModel<GpsState>(GpsState(DeviceTestItem(null, null, false, null, null, null, null, 255))) {
    val events = MutableSharedFlow<Any>()
    private var waiting: Job? = null

    init {
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(12, this@GpsViewModel)) }
    }

    /** The state flow, for TestUpdateFlow (StateScreenModel keeps it protected). */
    val stateFlow: MutableStateFlow<GpsState> get() = mutableState

    /** Waits for the first location the map host publishes. */
    fun start() {
        waiting = screenModelScope.launch {
            // Null values are skipped, so the job stays suspended until a real location arrives.
            locationMap.locationState.filterNotNull().first()
            // finish cancels this very job, but the rest of finish does not suspend. It still
            // stores the result and launches the emit in a separate coroutine.
            finish(TestResult.PASS)
        }
    }

    /** Stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finish(result: TestResult) {
        waiting?.cancel()
        mutableState.value = GpsState(DeviceTestItem.`copy$default`(state.value.currentTest, false, result, 247))
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        screenModelScope.launch { events.emit(GpsFeature) }
    }
}
