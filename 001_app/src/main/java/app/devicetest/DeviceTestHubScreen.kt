/*
 * Runs the charge test. The screen builds DeviceTestViewModel from the app's locals and a
 * BatteryInfo, lays it out with IndividualTestBody, and pushes a TestFeatureEvent screen for every
 * value of the model's eventQueue. DeviceTestTask holds the model's jobs by kind, and its default
 * kind polls the battery until the selected charger's item can pass. Taps go through
 * TestSelectionHandler: 0 for a selection, 1 for an answer.
 */
package app.devicetest

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalEventFlow
import app.activation.LocalUtilRepository
import app.common.IndividualTestBody
import app.device.BatteryInfo
import app.feature.TestFeatureEvent
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.ralrovio.adcentral.diagnostic.mobile.R
import diagnostic.model.ChargingState
import diagnostic.model.DeviceTestItem2
import diagnostic.model.IndividualTestType
import diagnostic.model.TestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The event the charge test sends when every charger has a result and the result is stored. */
object ChargeFeature

/**
 * Jobs of the charge test: kind 0 takes the catalogue's CHARGE item, 1 the individual charger
 * items, 2 sends the finished event; any other kind watches the charger of the selected item.
 */
class DeviceTestTask(private val viewModel: DeviceTestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(StateFlowCollector(viewModel, 0))
            1 -> viewModel.individualLordeTor.collect(StateFlowCollector(viewModel, 1))
            2 -> viewModel.eventChannel.emit(ChargeFeature)
            else -> {
                // The wanted plug type comes from the item selected when the job starts:
                // CHARGE_WIRELESS waits for BATTERY_PLUGGED_WIRELESS, and any other item waits for
                // BATTERY_PLUGGED_USB.
                val plug = if (viewModel.state.value.individualCurrentTest.individualTest == IndividualTestType.CHARGE_WIRELESS) {
                    BatteryManager.BATTERY_PLUGGED_WIRELESS
                } else {
                    BatteryManager.BATTERY_PLUGGED_USB
                }
                // Reads the sticky ACTION_BATTERY_CHANGED broadcast every 500 ms: the item passes
                // once the device charges (or is full) on that charger. Fail ends the wait.
                while (true) {
                    val battery = viewModel.batteryManager
                    // registerReceiver with a null receiver only returns the current sticky
                    // intent, without registering. If there is none, the plug type is null, which
                    // never equals plug, so the loop keeps waiting.
                    val plugged = battery.context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                        ?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    val status = battery.getChargeStatus()
                    // Both the plug type and the charging state must match. A USB cable on the
                    // wireless item, or a charger that is plugged in but not charging, keeps the
                    // loop waiting.
                    if (plugged == plug && (status == ChargingState.CHARGING || status == ChargingState.CHARGED)) {
                        viewModel.completeTests(true)
                        return
                    }
                    // delay is cancellable, so cancelling the job's scope ends the wait here.
                    delay(500L)
                }
            }
        }
    }
}

/**
 * The charge test (switched off in the catalogue): a tap on a charger (USB, wireless) waits for
 * the device to charge on it, which passes it; Fail marks it DAMAGED. When all have a result,
 * the result opens the result screen.
 */
class DeviceTestHubScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        // This event flow from the locals is passed to the model beside the test source.
        val individualTests = LocalEventFlow.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val context = LocalContext.current
        // The locals are read outside the factory, which cannot make composable calls. The model,
        // and the BatteryInfo made with it, are kept for the screen's life.
        val viewModel = rememberScreenModel {
            DeviceTestViewModel(id, source, individualTests, utilRepository, deviceRepository, BatteryInfo(context), agentLogger)
        }
        // Every value on eventQueue pushes a new result screen for the CHARGE test, and the
        // collection restarts if the navigator changes.
        LaunchedEffect(navigator) { viewModel.eventQueue.collect { navigator.push(TestFeatureEvent(id, TestType.CHARGE)) } }
        val state by viewModel.state.collectAsState()
        @Suppress("UNCHECKED_CAST")
        IndividualTestBody(
            state.currentTest, state.individualLordeTor as List<DeviceTestItem2>, state.individualCurrentTest,
            onSelect = { TestSelectionHandler(viewModel, 0).invoke(it) },
            onAnswer = { TestSelectionHandler(viewModel, 1).invoke(it) },
        ) {
            // This slot shows only while a charger item runs, and any item that is not
            // CHARGE_WIRELESS gets the USB texts.
            if (state.individualCurrentTest.individualTest == IndividualTestType.CHARGE_WIRELESS) {
                Text(stringResource(R.string.charge_wireless_charger_title))
                Text(stringResource(R.string.charge_wireless_charger_subtitle))
            } else {
                Text(stringResource(R.string.charge_usb_charger_title))
                Text(stringResource(R.string.charge_usb_charger_subtitle))
            }
        }
    }
}
