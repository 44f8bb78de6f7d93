/*
 * Two Compose screens of the rear-camera test read their models' state flows into
 * IndividualTestBody. On the lens list a tap pushes that lens's own screen, built from the model's
 * id and the tapped item. The lens screen asks for the camera permission first and shows the
 * preview only once the grant is on the state. The user's Pass or Fail goes to submitResult.
 */
package app.cameratest

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.camera3.CameraPreview
import app.common.IndividualTestBody
import app.permission.RequestPermission
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.DeviceTestItem2

/** The rear camera's lens list: a tap on a lens opens its test. */
@Composable
fun DeviceTestSelectedContent(viewModel: DeviceTestViewModel) {
    val navigator = LocalNavigator.currentOrThrow
    val state by viewModel.state.collectAsState()
    // The state holds its lens items as an untyped List, so the cast gives IndividualTestBody its
    // typed list.
    @Suppress("UNCHECKED_CAST")
    IndividualTestBody(
        state.selectedTest, state.individualTests as List<DeviceTestItem2>, state.selectedIndividual,
        onSelect = { navigator.push(IndividualDeviceTestScreen(viewModel.id, it)) },
        onAnswer = {},
    )
}

/**
 * One lens's test: once the camera may be used, the preview of the lens's camera, and the user's
 * Pass or Fail.
 */
@Composable
fun IndividualDeviceTestContent(viewModel: CameraTestViewModel) {
    val state by viewModel.state.collectAsState()
    RequestPermission(Manifest.permission.CAMERA) { TestViewModelAction(viewModel, 2).invoke(it) }
    @Suppress("UNCHECKED_CAST")
    IndividualTestBody(
        state.currentTest, state.individualLordeTor as List<DeviceTestItem2>, state.individualCurrentTest,
        onSelect = {},
        onAnswer = { viewModel.submitResult(it) },
    ) {
        if (state.permissionCameraGranted) {
            CameraPreview(state.cameraFacing, state.selectedCamera) { TestViewModelAction(viewModel, 0).invoke(it) }
        }
    }
}
