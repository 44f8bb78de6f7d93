/*
 * Connects the front camera test's model to its UI and navigation. ModelCollector picks the
 * FRONT_CAMERA item out of each catalogue list and writes it into the model's state. bind follows
 * the model's eventQueue and opens the result screen. CameraScreenContent asks for the camera
 * permission; once it is granted, the screen shows the preview, a capture button and the photo
 * taken, and Pass and Fail report the result.
 */
package app.camera2

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.camera3.CameraPreview
import app.common.SensorTestBody
import app.devicecheck.FeatureDispatch
import app.permission.RequestPermission
import app.ui.components.PrimaryButton
import cafe.adriel.voyager.navigator.Navigator
import com.ralrovio.adcentral.diagnostic.mobile.R
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import diagnostic.model.TestType
import kotlinx.coroutines.flow.FlowCollector

/** The event the front camera test sends when its result is stored. */
object FrontCameraFeature

/** Kind 9: takes the catalogue's FRONT_CAMERA item as the current test. */
class ModelCollector(private val kind: Int, private val model: CameraViewModel) : FlowCollector<List<DeviceTestItem>> {
    override suspend fun emit(value: List<DeviceTestItem>) {
        // A catalogue without FRONT_CAMERA still gives the screen a placeholder item instead of
        // failing.
        val test = value.firstOrNull { it.test == TestType.FRONT_CAMERA } ?: DeviceTestItem(null, null, false, null, null, null, null, 255)
        // Mask 254 replaces only currentTest.
        model._state.value = CameraUiState.`copy$default`(model._state.value, test, false, false, false, false, null, 254)
    }
}

/** Opens the result screen when the test's result is stored (FeatureDispatch case 8). */
suspend fun CameraViewModel.bind(navigator: Navigator, host: ScreenModelHost) {
    // collect suspends for as long as the caller's coroutine lives, so bind must be launched where
    // it can stay running.
    eventQueue.collect(FeatureDispatch(navigator, host, null, 8))
}

/**
 * The front camera test: once the camera may be used, its preview, a photo taken with it (the
 * capture button is CameraActionCallback 2, onCaptureFinished(false)), and the user's Pass or Fail.
 */
@Composable
fun CameraScreenContent(model: CameraViewModel) {
    val state by model.state.collectAsState()
    RequestPermission(Manifest.permission.CAMERA) { CameraStateHandler(model, 2).invoke(it) }
    SensorTestBody(state.currentTest, onFail = { model.reportStatus(TestResult.DAMAGED) }, onPass = { model.reportStatus(TestResult.PASS) }) {
        // The preview, capture button and photo appear only after the permission flag is set; Pass
        // and Fail are shown either way.
        if (state.permissionCameraGranted) {
            CameraPreview(state.cameraFacing, state.selectedCamera) { CameraStateHandler(model, 0).invoke(it) }
            PrimaryButton(stringResource(R.string.front_camera_capture)) { CameraActionCallback(model, 2).invoke() }
            // Nothing is shown until a photo has been taken.
            state.imageResult?.let { Image(it, stringResource(R.string.front_camera_photo), Modifier.height(160.dp)) }
        }
    }
}
