/*
 * Shows a Bluetooth scan test as a Voyager screen: it reads the source, repositories and logger
 * from composition locals and builds a DeviceTestViewModel once per screen. On entering
 * composition it attaches the view model to this screen and the navigator, then asks for
 * BLUETOOTH_SCAN while permission is not granted, forwarding the result and each change of the
 * granted state back to the view model.
 */
package bluetooth.scan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import android.Manifest
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.common.SensorTestBody
import app.permission.RequestPermission
import diagnostic.model.TestResult

class BluetoothScanScreen(val id: String) : Screen {
    /**
     * Assigned once, so the key stays fixed for this instance yet differs from other instances
     * with the same id.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val logger = LocalAgentLogger.current

        val viewModel = rememberScreenModel {
            DeviceTestViewModel(id, source, utilRepository, deviceRepository, logger)
        }

        // Keyed on Unit, so attach runs once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.attach(utilRepository, this@BluetoothScanScreen, navigator, source)
        }

        val state by viewModel.state.collectAsState()
        // Ask for the permission until it has been granted
        if (state.permissionBluetoothGranted != true) {
            // A null granted state also shows the request, so it appears before any answer has
            // been recorded.
            RequestPermission(Manifest.permission.BLUETOOTH_SCAN) { viewModel.onPermissionResult(it) }
        }

        // Restarts whenever the granted value changes, and also runs once with the first value.
        LaunchedEffect(state.permissionBluetoothGranted) {
            viewModel.onPermissionChanged(state.permissionBluetoothGranted)
        }

        // Failing the test from the body ends it as DAMAGED.
        SensorTestBody(state.currentTest, onFail = { viewModel.stopAndReset(TestResult.DAMAGED) }) {}
    }
}
