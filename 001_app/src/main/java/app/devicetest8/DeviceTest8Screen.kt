/*
 * Runs the speaker test on a TestViewModel built from the catalogue source, the individual speaker
 * items from LocalEventFlow, and the shared sound player. TestViewModelCoroutine supplies its
 * jobs: three pass the catalogue, the individual items and the player's events to StateCollector
 * by kind, and the last emits SpeakerFeature. The screen lists the speakers through
 * IndividualTestBody, sends selections and answers to StateUpdateHandler kinds 0 and 1, and pushes
 * the SPEAKER result screen whenever eventBuffer emits.
 */
package app.devicetest8

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalEventFlow
import app.activation.LocalSoundPlayer
import app.activation.LocalUtilRepository
import app.common.IndividualTestBody
import app.feature.TestFeatureEvent
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.DeviceTestItem2
import diagnostic.model.TestType
import kotlinx.coroutines.CoroutineScope

/** The event the speaker test sends when every speaker has an answer and the result is stored. */
object SpeakerFeature

/**
 * Jobs of the speaker test: kind 0 takes the catalogue's SPEAKER item, 1 the individual speaker
 * items, 2 the player's finished sounds; any other kind sends the finished event.
 */
class TestViewModelCoroutine(private val viewModel: TestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Kinds 0 to 2 map straight to StateCollector kinds 0 to 2; any other kind emits the finished
     * event.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(StateCollector(viewModel, 0))
            1 -> viewModel.individualTests.collect(StateCollector(viewModel, 1))
            // This collects from the sound player taken from the composition and passed into the
            // model, not from a player the model creates itself.
            2 -> viewModel.soundManager.eventChannel.collect(StateCollector(viewModel, 2))
            else -> viewModel.eventChannel.emit(SpeakerFeature)
        }
    }
}

/**
 * The speaker test: a tap on a speaker (loud, earpiece) plays the tone there, and the user says
 * whether it was heard. When all are answered, the result opens the result screen.
 */
class DeviceTest8Screen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        // The individual speaker items come from LocalEventFlow and reach the model as
        // individualTests.
        val individualTests = LocalEventFlow.current
        val soundPlayer = LocalSoundPlayer.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val viewModel = rememberScreenModel {
            TestViewModel(id, source, individualTests, soundPlayer, utilRepository, deviceRepository, agentLogger)
        }
        // Each eventBuffer emission pushes a new result screen; keyed on the navigator, so
        // collection starts again if the navigator changes.
        LaunchedEffect(navigator) { viewModel.eventBuffer.collect { navigator.push(TestFeatureEvent(id, TestType.SPEAKER)) } }
        val state by viewModel.state.collectAsState()
        // No trailing content is given, so the body shows only the speaker list and its answers.
        @Suppress("UNCHECKED_CAST")
        IndividualTestBody(
            state.currentTest, state.individualLordeTor as List<DeviceTestItem2>, state.individualCurrentTest,
            onSelect = { StateUpdateHandler(viewModel, 0).invoke(it) },
            onAnswer = { StateUpdateHandler(viewModel, 1).invoke(it) },
        )
    }
}
