/*
 * Runs the headphones test around one SoundTestViewModel. The screen's effects start the
 * headset-following job and turn each localLogChannel emission into a push of the result screen.
 * SoundTestCoroutine jobs feed the view model's state from the catalogue, the sound player and the
 * audio system. The buttons call TestStepLambda: step 0 to play, step 1 with the verdict. Because
 * the headset job lives in the screen's LaunchedEffect, its receiver exists only while the screen
 * is composed.
 */
package app.soundtest

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalSoundPlayer
import app.activation.LocalUtilRepository
import app.devicecheck.TaskContinuation
import app.feature.TestFeatureEvent
import app.scanner.generated.resources.Res
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import audio.jack.WiredHeadTypes
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.TestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/** The event the headphones test sends when its result is stored. */
object HeadphonesFeature

/**
 * Jobs of the headphones test: kind 0 takes the catalogue's HEADPHONES item, 1 the player's
 * finished sounds, 2 sends the finished event; any other kind follows the headphones (the job
 * TaskContinuation case 11 starts): connected when a wired headset or headphones output is
 * present, then on each plug event, until cancelled.
 */
class SoundTestCoroutine(private val viewModel: SoundTestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(StateUpdater(viewModel, 0))
            1 -> viewModel.soundManager.eventChannel.collect(StateUpdater(viewModel, 1))
            2 -> viewModel.events.emit(HeadphonesFeature)
            else -> {
                // The sound player's context supplies both the AudioManager and the receiver
                // registration, so the finally block unregisters from the same context that
                // registered.
                val context = viewModel.soundManager.context
                val audio = context.getSystemService(AudioManager::class.java)!!
                // Mask 47 replaces only headphonesConnected.
                fun connected(value: Boolean) {
                    // Repeats the compare-and-set until it succeeds, so a state written by another
                    // job between the read and the swap is read again instead of being
                    // overwritten.
                    while (!viewModel.state.compareAndSet(viewModel.state.value, TestState.`copy$default`(viewModel.state.value as TestState, null, false, false, false, value, 0f, 47))) {}
                }
                // Checked once up front, so a headset plugged in before the receiver exists still
                // counts. Any output whose type is in WiredHeadTypes.wiredHeadTypes marks the
                // headset connected.
                connected(audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in WiredHeadTypes.wiredHeadTypes })
                val receiver = object : BroadcastReceiver() {
                    // The plug broadcast's "state" extra is 1 when plugged and 0 when unplugged. A
                    // missing extra reads as 0, which means disconnected.
                    override fun onReceive(context: Context, intent: Intent) = connected(intent.getIntExtra("state", 0) == 1)
                }
                context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
                try {
                    // Suspends until the job is cancelled, which keeps the receiver registered.
                    // The finally block unregisters it whether the job ends by cancellation or by
                    // failure.
                    awaitCancellation()
                } finally {
                    context.unregisterReceiver(receiver)
                }
            }
        }
    }
}

/**
 * The headphones test: once headphones are connected, Play sends the tone to them and the user
 * says whether it was heard. Its result opens the result screen.
 */
class SoundTestScreen(val id: String) : Screen {
    /**
     * A unique key per instance gives each opening of the screen its own screen model, instead of
     * reusing one from an earlier instance with the same id.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val soundPlayer = LocalSoundPlayer.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        // The locals are read during composition and captured by the factory, which runs only once
        // while the model stays remembered for this screen.
        val viewModel = rememberScreenModel {
            SoundTestViewModel(id, source, soundPlayer, utilRepository, deviceRepository, agentLogger)
        }
        // Keyed on navigator, so the collector restarts only if the navigator changes. Each
        // emission pushes one result screen.
        LaunchedEffect(navigator) { viewModel.localLogChannel.collect { navigator.push(TestFeatureEvent(id, TestType.HEADPHONES)) } }
        // Cancelled when the screen leaves composition, which ends the headset job and unregisters
        // its receiver.
        LaunchedEffect(Unit) { TaskContinuation(viewModel, null, 11)(this) }
        val state by viewModel.stateHolder.collectAsState()
        // Casts the state holder's value to TestState; a value of any other type throws
        // ClassCastException here.
        val test = (state as TestState)
        Column(
            Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(test.currentTest.displayName, style = MaterialTheme.typography.titleLarge)
            Text(test.currentTest.instructions)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Conditions are checked in order: with no headset the prompt shows, with selected
                // unset the Play button shows, and otherwise Pass shows.
                when {
                    !test.headphonesConnected -> Text(stringResource(Res.string.headphones_connect))
                    !test.selected -> PrimaryButton(stringResource(Res.string.headphones_play), fillMaxWidth = true) { TestStepLambda(viewModel, 0).invoke(Unit) }
                    else -> PrimaryButton(stringResource(Res.string.common_pass), fillMaxWidth = true) { TestStepLambda(viewModel, 1).invoke(true) }
                }
                // Fail stays available in every phase, even before a headset is connected.
                SecondaryButton(stringResource(Res.string.common_fail)) { TestStepLambda(viewModel, 1).invoke(false) }
            }
        }
    }
}
