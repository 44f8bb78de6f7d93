/*
 * Runs the battery drain test. After StartPolling, three coroutines in screenModelScope share
 * Compose state holders: one copies the poller's charge counter into an Int holder every 500 ms,
 * one runs pollBattery to refresh the readings, and one runs estimateCharge over TEST_DURATION to
 * fill levelDelta, healthPercent and remaining. isCharging is the run flag: it blocks a second
 * start and, once updateHealth clears it, ends the counter loop. updateHealth writes the result
 * into the state, logs it, saves it in UtilRepository and emits BatteryFeature on results, which
 * handleNavigation turns into the result screen. Page reads the holders directly, so it recomposes
 * as the readings change.
 */
package app.battery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.activation.UtilRepository
import app.device.AgentLogger
import app.device.BatteryInfo
import app.devicecheck.FeatureDispatch
import app.devicecheck.TaskContinuation
import app.devicecheck.TestUpdateFlow
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.navigator.Navigator
import diagnostic.model.ChargingState
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** The event the battery test sends when its result is stored. */
object BatteryFeature

/** The request that starts the poller and the estimate. */
object StartPolling

/**
 * Screen model of the battery drain test: [StartPolling] starts reading the battery (from the
 * sticky ACTION_BATTERY_CHANGED broadcast and BatteryManager) and the 10 minute estimate of the
 * health; the user then passes or fails the test.
 */
class BatteryScreenModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    private val utilRepository: UtilRepository,
    private val batteryInfo: BatteryInfo,
) : StateScreenModel<BatteryState>(BatteryState(DeviceTestItem(null, null, false, null, null, null, null, 255))) {
    /**
     * requests and events are the same flow.
     */
    val requests = MutableSharedFlow<Any>()
    val events get() = requests
    /**
     * No replay or buffer: a BatteryFeature emitted while handleNavigation is not collecting is
     * dropped, so navigation must be collecting before a result is stored.
     */
    val results = MutableSharedFlow<Any>()

    /**
     * True from StartPolling until updateHealth. It marks the whole test run, not whether a
     * charger is connected; status holds that.
     */
    val isCharging = mutableStateOf(false)
    val updateCount = mutableStateOf(0)
    val startLevel = mutableStateOf(0)
    val startChargeCounter = mutableStateOf(0)
    val initialLevel = mutableStateOf(0)
    /**
     * Null until StartPolling stores the first counter reading.
     */
    val initialChargeCounter = mutableStateOf<Int?>(null)
    val level = mutableStateOf(0)
    val status = mutableStateOf(ChargingState.UNKNOWN)
    val capacity = mutableStateOf<Int?>(null)
    val chargeCounter = mutableStateOf<Int?>(null)
    val temperatureC = mutableStateOf<Float?>(null)
    val voltageMv = mutableStateOf(0)
    val levelDelta = mutableStateOf(0)
    /**
     * Null when BatteryInfo reports 0 or less; see onEvent.
     */
    val designCapacity = mutableStateOf<Int?>(null)
    val healthPercent = mutableStateOf(0)
    /**
     * Starts at the full 10 minutes; estimateCharge is handed this holder.
     */
    val remaining = mutableStateOf(TEST_DURATION)

    init {
        // Collecting the catalogue list hands this model to TestUpdateFlow kind 2, which writes
        // through getMutableStateFlow. The collection runs for as long as the list flow does.
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(2, this@BatteryScreenModel)) }
        screenModelScope.launch { collectEvents(this@BatteryScreenModel) }
    }

    /** The state flow, for TestUpdateFlow (StateScreenModel keeps it protected). */
    fun getMutableStateFlow(): MutableStateFlow<BatteryState> = mutableState

    /** Handles a request: [StartPolling] records the start values and runs the poller and the estimate. */
    fun onEvent(event: Any) {
        // Any other event, or StartPolling during a run, is ignored, so a second tap on Start does
        // not launch a second set of coroutines.
        if (event != StartPolling || isCharging.value) return
        // The starting readings are taken once, before the coroutines launch, so the estimate has
        // a fixed base.
        initialLevel.value = batteryInfo.getLevelPercent()
        initialChargeCounter.value = batteryInfo.getChargeCounterMah()
        // Example: a reported capacity of 4000 is kept, and 0 becomes null.
        designCapacity.value = batteryInfo.getBatteryCapacityMah().takeIf { it > 0 }
        isCharging.value = true
        // The estimate reads the counter as an Int: it follows the poller's reading, 0 when missing.
        val counter = mutableStateOf(0)
        // This loop ends within about 500 ms after isCharging turns false.
        screenModelScope.launch {
            while (isCharging.value) {
                counter.value = chargeCounter.value ?: 0
                delay(500L)
            }
        }
        screenModelScope.launch {
            pollBattery(isCharging, updateCount, batteryInfo, startLevel, startChargeCounter, level, status, capacity, chargeCounter, temperatureC, voltageMv)
        }
        screenModelScope.launch {
            estimateCharge(TEST_DURATION, isCharging, startLevel, initialLevel, startChargeCounter, initialChargeCounter,
                counter, level, levelDelta, status, designCapacity, healthPercent, remaining)
        }
    }

    /** Stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun updateHealth(result: TestResult) {
        isCharging.value = false
        // The result goes into the state before anything reads it back, so the log and the save
        // below see the same item.
        mutableState.value = BatteryState.copy(state.value, DeviceTestItem.`copy$default`(state.value.currentTest, false, result, 247))
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        // Launched so updateHealth can be called from a click handler without suspending; emit may
        // wait until handleNavigation takes the event.
        screenModelScope.launch { results.emit(BatteryFeature) }
    }

    /** Opens the result screen when the result is stored (FeatureDispatch case 3). */
    suspend fun handleNavigation(navigator: Navigator, screen: BatteryScreen) {
        // collect does not return by itself, so this suspends for the life of the caller's
        // coroutine.
        results.collect(FeatureDispatch(navigator, screen, null, 3))
    }

    companion object {
        /**
         * Length of one test run, used both as the estimate's span and as the starting value of
         * remaining.
         */
        val TEST_DURATION: Duration = 10.minutes
    }
}

/** The battery test page: the readings, the time left, and start, pass and fail buttons. */
@Composable
internal fun Page(model: BatteryScreenModel) {
    val state by model.state.collectAsState()
    Column(
        Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(state.currentTest.displayName, style = MaterialTheme.typography.titleLarge)
        Text(state.currentTest.instructions)
        Text("Level: ${model.level.value}%")
        Text("Status: ${model.status.value}")
        Text("Voltage: ${model.voltageMv.value} mV")
        Text("Time left: ${model.remaining.value}")
        Text("Health: ${model.healthPercent.value}%")
        // Start is hidden during a run, matching the guard in onEvent.
        if (!model.isCharging.value) {
            Button(onClick = { model.screenModelScope.launch { requestStart(model) } }) { Text("Start") }
        }
        // Pass stores PASS directly; Fail goes through TaskContinuation kind 2 instead.
        Button(onClick = { model.updateHealth(TestResult.PASS) }) { Text("Pass") }
        Button(onClick = { TaskContinuation(model, null, 2).invokeSuspend(Unit) }) { Text("Fail") }
    }
}
