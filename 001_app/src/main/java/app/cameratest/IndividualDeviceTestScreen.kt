/*
 * This screen tests a single DeviceTestItem2 through a CameraTestViewModel, wired the same way as
 * the selected-test screen. Navigation is not handled inline. A FeatureDispatch collector consumes
 * the model's resultBuffer and receives the navigator and this screen. Both effects start when the
 * content enters composition, and the retained model outlives them.
 */
package app.cameratest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalEventFlow
import app.activation.LocalUtilRepository
import app.devicecheck.FeatureDispatch
import diagnostic.model.DeviceTestItem2

/**
 * id stays public as a property and is also copied into the private screenId that the model
 * receives.
 */
class IndividualDeviceTestScreen(val id: String, individualDeviceTest: DeviceTestItem2) : Screen {
    private val screenId: String = id
    private val individualDeviceTest: DeviceTestItem2 = individualDeviceTest

    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val lordeTor = LocalDeviceTestSource.current
        val individualLordeTor = LocalEventFlow.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val viewModel =
            rememberScreenModel {
                // The arguments are positional and must follow CameraTestViewModel's own parameter
                // order. Here both event sources are split around the repositories, and the test
                // item comes last.
                CameraTestViewModel(
                    screenId,
                    lordeTor,
                    utilRepository,
                    deviceRepository,
                    agentLogger,
                    individualLordeTor,
                    individualDeviceTest,
                )
            }

        // Effects keyed on Unit run once each time this content enters composition.
        // Navigation requested by the screen model (FeatureDispatch case 17): back to the lens
        // list, or the result screen once every lens is answered.
        LaunchedEffect(Unit) {
            // Inside LaunchedEffect, this refers to the CoroutineScope, so the qualified
            // this@IndividualDeviceTestScreen is needed to pass the screen itself. Collection is
            // cancelled only when the effect leaves composition.
            viewModel.resultBuffer.collect(FeatureDispatch(navigator, this@IndividualDeviceTestScreen, null, 17))
        }

        // Load goes to the model retained by rememberScreenModel, so a model coming back into
        // composition gets Load again rather than a fresh model.
        LaunchedEffect(Unit) {
            viewModel.setEvent(IndividualDeviceTestEvent.Load)
        }

        IndividualDeviceTestContent(viewModel)
    }
}
