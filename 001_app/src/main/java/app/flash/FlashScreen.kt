/*
 * Runs the flash test as a screen over FlashViewModel, which owns the torch through CameraInfo and
 * stores the result. The screen turns the torch on once on entry and draws a toggle whose label
 * follows state.isOn. It forwards Pass or Fail to finish. Events from the model are collected into
 * a FeatureDispatch, which opens the next screen.
 */
package app.flash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.common.SensorTestBody
import app.device.CameraInfo
import app.devicecheck.FeatureDispatch
import app.ui.components.PrimaryButton
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.ralrovio.adcentral.diagnostic.mobile.R
import diagnostic.model.TestResult
import flash.FlashViewModel

/** The event the flash test sends when its result is stored. */
object FlashFeature

/**
 * The flash test: the torch is on from the start, a button switches it off and on, and the user
 * says whether it lit. Its result opens the result screen (FeatureDispatch case 7).
 */
class FlashScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val context = LocalContext.current
        // Built once per screen instance and kept across recompositions; the lambda uses the id,
        // source and repository read on the first composition.
        val viewModel = rememberScreenModel { FlashViewModel(id, source, CameraInfo(context), utilRepository) }
        // Collection restarts only if the navigator changes and stops when the screen leaves
        // composition.
        LaunchedEffect(navigator) { viewModel.events.collect(FeatureDispatch(navigator, this@FlashScreen, null, 7)) }
        LaunchedEffect(Unit) { viewModel.turnOn() }
        val state by viewModel.state.collectAsState()
        SensorTestBody(state.currentTest, onFail = { viewModel.finish(TestResult.DAMAGED) }, onPass = { viewModel.finish(TestResult.PASS) }) {
            // Exactly one button shows: Off while lit, On otherwise, and each calls the matching
            // model method.
            if (state.isOn) {
                PrimaryButton(stringResource(R.string.flash_off)) { viewModel.turnOff() }
            } else {
                PrimaryButton(stringResource(R.string.flash_on)) { viewModel.turnOn() }
            }
        }
    }
}
