package app.nfc

import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalNfcState
import app.activation.LocalUtilRepository
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.common.SensorTestBody
import app.devicecheck.FeatureDispatch
import com.ralrovio.adcentral.diagnostic.mobile.R
import diagnostic.model.TestResult
import nfc.NfcScanState

class ServiceScreen(val id: String) : Screen {

    /**
     * A unique key keeps each instance separate in the navigator, even when two screens share an
     * id.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val nav = LocalNavigator.currentOrThrow

        val deviceTestSource = LocalDeviceTestSource.current
        val util = LocalUtilRepository.current
        val device = LocalDeviceRepository.current
        val nfcState = LocalNfcState.current
        val agent = LocalAgentLogger.current

        val model = rememberScreenModel<NfcScanViewModel> {
            NfcScanViewModel(
                id,
                deviceTestSource,
                nfcState,
                util,
                device,
                agent
            )
        }

        // stringResource is composable, so the title is resolved here and passed to the scan's
        // start.
        val title = stringResource(R.string.nfc_scan_title)
        // The test's result opens the result screen (FeatureDispatch case 24).
        LaunchedEffect(Unit) { model.events.collect(FeatureDispatch(nav, this@ServiceScreen, null, 24)) }
        // A new title after the start is not picked up by the running effect.
        LaunchedEffect(Unit) {
            // The alert message is stored only when isAndroid is false.
            if (!model.state.value.isAndroid) {
                model.stateFlow.value = NfcScanState.copy(model.state.value, null, false, false, null, false, title, 31)
            }
            // On both paths the tag is cleared before scanning starts.
            model.clearTag()
            model.startNfcScan()
        }

        val state by model.state.collectAsState()
        // Fail stops the scan and stores DAMAGED, as on the other test screens.
        SensorTestBody(state.currentTest, onFail = { model.finish(TestResult.DAMAGED) }) {
            Text(state.tag ?: title)
        }
    }
}
