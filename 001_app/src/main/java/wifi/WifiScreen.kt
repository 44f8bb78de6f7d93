/*
 * Runs the Wi-Fi test. WifiScreen builds a WifiViewModel and calls start, which launches
 * awaitWifiState, a once-a-second poll of ConnectivityMonitor's status and WifiManager's enabled
 * flag. The loop runs while state.isChecking is true. finish clears that flag, stores the result
 * and emits WifiFeature, which FeatureDispatch turns into navigation. secondsLeft is a separate
 * flow, so the countdown changes without touching the test state.
 */
package wifi

import android.net.wifi.WifiManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.activation.UtilRepository
import app.device.AgentLogger
import app.devicecheck.FeatureDispatch
import app.devicecheck.TestUpdateFlow
import app.repository.DeviceRepository
import app.scanner.generated.resources.Res
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import connectivity.NetworkStatus
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.ConnectivityMonitor
import wifitest.WifiTestSettings

/** The event the Wi-Fi test sends when its result is stored. */
object WifiFeature

/**
 * Screen model of the Wi-Fi test: a Wi-Fi connection passes at once; on a cellular connection (or
 * with ignoreConnectionType) an enabled Wi-Fi passes; otherwise the status is checked each second
 * until the time runs out, which is DAMAGED.
 */
class WifiViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    private val device: ConnectivityMonitor,
    private val utilRepository: UtilRepository,
    deviceRepository: DeviceRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : StateScreenModel<WifiState>(WifiState(DeviceTestItem(null, null, false, null, null, null, null, 255), deviceRepository.isTablet(), false)) {
    /**
     * Read on every pass of the loop, so a change to ignoreConnectionType takes effect at the next
     * check.
     */
    val settings = MutableStateFlow(WifiTestSettings())
    val events = MutableSharedFlow<Any>()
    /**
     * Starts at 30 and is shown on the screen as the time left.
     */
    val secondsLeft = MutableStateFlow(WAIT_SECONDS)

    init {
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(21, this@WifiViewModel)) }
    }

    /** The state flow, for TestUpdateFlow (StateScreenModel keeps it protected). */
    fun getMutableStateFlow(): MutableStateFlow<WifiState> = mutableState

    private var checkJob: Job? = null

    /** Starts the check in the model's scope. */
    fun start() {
        // A call made while the loop is still running is ignored, so a relaunched effect cannot
        // start a second poll.
        if (checkJob?.isActive == true) return
        checkJob = screenModelScope.launch { awaitWifiState() }
    }

    /** Checks the connection once a second until the test has a result or the time is used up. */
    suspend fun awaitWifiState() {
        // Mask 3 keeps the item and isTablet and sets isChecking to true, which the loop below
        // needs in order to run.
        mutableState.value = WifiState.copy(state.value, null, false, true, 3)
        // finish sets isChecking to false, so any pass that calls finish is the last one.
        while (currentCoroutineContext().isActive && state.value.isChecking) {
            val status = device.status
            // A missing WifiManager counts as Wi-Fi being disabled.
            val wifiEnabled = device.context.getSystemService(WifiManager::class.java)?.isWifiEnabled == true
            if (status == NetworkStatus.CONNECTED_VIA_WIFI || status == NetworkStatus.CONNECTED_VIA_WIFI_WITHOUT_INTERNET) {
                finish(TestResult.PASS)
            } else if ((settings.value.ignoreConnectionType || status == NetworkStatus.CONNECTED_VIA_CELLULAR ||
                    status == NetworkStatus.CONNECTED_VIA_CELLULAR_WITHOUT_INTERNET) && wifiEnabled
            ) {
                // Example: on cellular with Wi-Fi switched on, the test passes without waiting. On
                // cellular with Wi-Fi off, the countdown continues.
                finish(TestResult.PASS)
            } else if (secondsLeft.value <= 0) {
                // Starting from 30, the counter reaches 0 after 30 one-second delays, so the test
                // fails about 30 seconds in. It fails at once if the counter is already 0 when the
                // loop starts.
                finish(TestResult.DAMAGED)
            } else {
                delay(1000)
                // Decremented after the wait, so the screen shows 30 for the whole first second.
                secondsLeft.value -= 1
            }
        }
    }

    /** Stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finish(result: TestResult) {
        // Mask 2 keeps isTablet, replaces the item with one that carries the result, and sets
        // isChecking to false, which ends the loop.
        mutableState.value = WifiState.copy(state.value, DeviceTestItem.`copy$default`(state.value.currentTest, false, result, 247), false, false, 2)
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        // emit suspends, so it runs in its own coroutine and finish can be called from code that
        // does not suspend.
        screenModelScope.launch { events.emit(WifiFeature) }
    }

    companion object {
        const val WAIT_SECONDS = 30
    }
}

/** The Wi-Fi test. Its result opens the result screen (FeatureDispatch case 20). */
class WifiScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val viewModel = rememberScreenModel {
            // ConnectivityMonitor.instance must be set before this screen first composes;
            // otherwise the !! throws.
            WifiViewModel(id, source, ConnectivityMonitor.instance!!, utilRepository, deviceRepository, agentLogger)
        }
        // Keyed on the navigator, so the collector restarts with it. The finished event reaches
        // FeatureDispatch with case 20.
        LaunchedEffect(navigator) { viewModel.events.collect(FeatureDispatch(navigator, this@WifiScreen, null, 20)) }
        LaunchedEffect(Unit) { viewModel.start() }
        val state by viewModel.state.collectAsState()
        // Collected alongside the state, so the countdown text follows each decrement.
        val seconds by viewModel.secondsLeft.collectAsState()
        Column(
            Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(state.currentTest.displayName, style = MaterialTheme.typography.titleLarge)
            Text(state.currentTest.instructions)
            Text(stringResource(Res.string.time_left) + " " + seconds + " " + stringResource(Res.string.seconds))
        }
    }
}
