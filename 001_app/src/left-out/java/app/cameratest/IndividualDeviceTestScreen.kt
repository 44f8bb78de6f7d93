package app.cameratest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import common.ScreenCallbacks
import di.LocalAuthUpdates
import di.LocalDeviceRepository
import di.LocalDeviceTestLocal
import di.LocalDeviceTestUpdates
import di.LocalUtilRemote
import individualtestui.IndividualDeviceTestContent
import diagnostic.model.DeviceTestItem2

class IndividualDeviceTestScreen(screenId: String, individualDeviceTest: DeviceTestItem2) : Screen {
    private val screenId: String = screenId
    private val individualDeviceTest: DeviceTestItem2 = individualDeviceTest

    /**
     * A fresh key per instance, so two pushes of this screen never share a screen model.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val deviceTestUpdates = LocalDeviceTestUpdates.current
        val authUpdates = LocalAuthUpdates.current
        val deviceTestLocal = LocalDeviceTestLocal.current
        val utilRemote = LocalUtilRemote.current
        val deviceRepository = LocalDeviceRepository.current
        // Created once per screen key and kept across recompositions, so later changes to the
        // constructor values never reach it.
        val viewModel =
            rememberScreenModel {
                IndividualDeviceTestScreenModel(
                    screenId,
                    deviceTestUpdates,
                    deviceTestLocal,
                    utilRemote,
                    deviceRepository,
                    authUpdates,
                    individualDeviceTest,
                )
            }

        // Effects keyed on Unit run once each time this content enters composition. They launch in
        // declaration order, so the error alert reset is sent before Load.
        LaunchedEffect(Unit) {
            viewModel.setEvent(IndividualDeviceTestEvent.ResetErrorAlertEvent)
        }

        // Navigation requested by the screen model
        LaunchedEffect(Unit) {
            viewModel.uiEffect.collect { sideEffects ->
                when (sideEffects) {
                    is NavigateHomeEffect -> navigator.popAll()
                    is NavigateBackEffect -> navigator.pop()
                    else -> Unit
                }
            }
        }

        // Only the second callback acts; it clears the success alert.
        ScreenCallbacks({}, { viewModel.setEvent(IndividualDeviceTestEvent.ResetSuccessAlertEvent) })

        LaunchedEffect(Unit) {
            viewModel.setEvent(IndividualDeviceTestEvent.Load)
        }

        IndividualDeviceTestContent(viewModel)
    }
}
