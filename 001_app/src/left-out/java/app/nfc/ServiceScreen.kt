package app.nfc

import activation.LocalAgentLogger
import activation.LocalDeviceRepository
import activation.LocalDeviceTestSource
import activation.LocalNfcState
import activation.LocalUtilRepository
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.coroutines.SuspendBlock
import app.ui.helpers.ComposeHelpers
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.nfc_scan_title
import app.ui.ActionContinuation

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

        // stringResource is composable, so the title is resolved here and passed into the
        // continuation.
        val title = stringResource(Res.string.nfc_scan_title)
        // Rebuilt when any key changes, but LaunchedEffect is keyed only on Unit and keeps running
        // the first block.
        val coroutine = remember(model, util, this, nav, deviceTestSource) {
            SuspendBlock(model, util, this, nav, deviceTestSource, null, 11)
        }
        LaunchedEffect(Unit, coroutine)
        // A new title rebuilds the continuation, but the running effect does not pick it up.
        val continuation = remember(model, title) {
            ActionContinuation(model, title, null, 6)
        }
        LaunchedEffect(Unit, continuation)

        ComposeHelpers.showFeatureToggle(model)
    }
}
