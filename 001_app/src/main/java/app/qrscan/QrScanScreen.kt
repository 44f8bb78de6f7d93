/*
 * Runs the autofocus test over ScanViewModel. The screen asks for the camera permission on entry
 * and shows the back camera's preview with the QR scanner only once it is granted. It routes the
 * permission answer, the camera session and each scanner hit to ScanCallback kinds 2, 0 and 1.
 * ScanJob is a coroutine body for the model: it either keeps the state's current test in step with
 * the catalogue or sends the finished event.
 */
package app.qrscan

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.camera3.CameraPreview
import app.common.SensorTestBody
import app.devicecheck.FeatureDispatch
import app.permission.RequestPermission
import app.util.AppUtils
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import diagnostic.model.TestType
import kotlinx.coroutines.CoroutineScope

/** The event the autofocus test sends when its result is stored. */
object QrScanFeature

/** Jobs of the autofocus test: kind 0 takes the catalogue's AUTOFOCUS item; any other kind sends the finished event. */
class ScanJob(private val viewModel: ScanViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // collect does not return while the catalogue flow lives, so kind 0 runs until its
            // scope is cancelled and picks the AUTOFOCUS item again on every update. With no such
            // item, an empty DeviceTestItem is stored instead.
            0 -> viewModel.lordeTor.collect { tests ->
                val test = (tests as List<*>).filterIsInstance<DeviceTestItem>().firstOrNull { it.test == TestType.AUTOFOCUS }
                // Mask 126 replaces only currentTest.
                viewModel._state.value = ScanState.copy(viewModel._state.value, test ?: DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, false, false, 126)
            }
            else -> viewModel.eventFlow.emit(QrScanFeature)
        }
    }
}

/**
 * The autofocus test: the back camera's preview with the QR scanner; any code read, which takes a
 * sharp focus, passes. Fail is DAMAGED. Its result opens the result screen (FeatureDispatch case 1).
 */
class QrScanScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val viewModel = rememberScreenModel { ScanViewModel(id, source, utilRepository, deviceRepository, agentLogger) }
        // Restarted only when the navigator changes; stops when the screen leaves composition.
        LaunchedEffect(navigator) { viewModel.eventBuffer.collect(FeatureDispatch(navigator, this@QrScanScreen, null, 1)) }
        RequestPermission(Manifest.permission.CAMERA) { ScanCallback(viewModel, 2).invoke(it) }
        val state by viewModel.state.collectAsState()
        // Only Fail is offered, stored as DAMAGED; a pass comes from a scanned code.
        SensorTestBody(state.currentTest, onFail = { viewModel.applyEvent(TestResult.DAMAGED) }) {
            if (state.permissionCameraGranted) {
                // The callback runs with the preview's session: it first hands the session to the
                // model, then attaches the scanner to it.
                CameraPreview(state.cameraFacing, state.selectedCamera) { session ->
                    ScanCallback(viewModel, 0).invoke(session)
                    AppUtils.enableQrScanner(session) { ScanCallback(viewModel, 1).invoke(it) }
                }
            }
        }
    }
}
