/*
 * Runs one of several suspend bodies, chosen by an index fixed at construction, using up to three
 * captured objects whose types depend on that index. A caller builds an instance with the captured
 * values and the index, then calls invoke with an argument that the chosen body casts to its own
 * type, such as a coroutine scope, a produce-state scope or a pair. Nine bodies collect a view
 * model's events through a ScreenEventHandler. The others hold an input gate, feed flows into
 * produced state, drain a channel flow, wait on a repository state, hide the keyboard or emit
 * interactions. If an index is paired with captured values of the wrong types, invoke fails with a
 * ClassCastException.
 */
package app.tasks

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.audiotest.AudioTestScreen
import app.audiotest.AudioTestViewModel
import app.cameratest.CameraTestScreen
import app.cameratest.CameraTestViewModel
import app.checks.GateCheck
import app.lordetor.DeviceTestScreen
import app.lordetor.DeviceTestViewModel
import app.displaytest.DisplayTestScreen
import app.displaytest.DisplayTestViewModel
import app.events.ScreenEventHandler
import app.input.InputGate
import app.navigation.Navigator
import app.pinchtest.PinchTestScreen
import app.pinchtest.PinchTestViewModel
import app.runtime.LoopRunner
import app.sensortest.SensorTestScreen
import app.sensortest.SensorTestViewModel
import app.snapshot.SnapshotReader
import app.state.TestStateWatcher
import app.touchtest.TouchTestScreen
import app.touchtest.TouchTestViewModel
import app.transfer.TransferRequest
import app.transfer.TransferScope
import app.transfer.Transport
import app.transfer.runTransfer
import app.ui.LoopClock
import app.ui.SnapshotSource
import app.vibrationtest.VibrationTestScreen
import app.vibrationtest.VibrationTestViewModel
import device.tests.TestScreen
import device.tests.TestViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several screens and flows; [switchIndex] selects the body that [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class TaskCoroutine(
    var capturedC: Any?,
    var capturedB: Any?,
    val capturedA: Any?,
    val switchIndex: Int,
) {

    /**
     * Index 12 needs only the view model, so both other slots stay null.
     */
    constructor(viewModel: DeviceTestViewModel) : this(null, null, viewModel, 12)

    /**
     * Leaves capturedC null and shifts the two values into capturedB and capturedA, so this form
     * suits only indices whose body never reads capturedC.
     */
    constructor(first: Any?, second: Any?, switchIndex: Int) : this(null, first, second, switchIndex)

    /**
     * Each branch casts the captured slots it needs and, where it uses arg, casts arg too. Most
     * branches end with Unit, while the final else branch returns whatever runTransfer returns.
     */
    suspend operator fun invoke(arg: Any?): Any? {
        return when (switchIndex) {
            0 -> {
                // arg must be a Pair whose first element is a TaskEntry; the second element is
                // passed on untyped.
                val pair = arg as Pair<*, *>
                val entry = pair.first as TaskEntry
                val value = pair.second
                // The block's result is discarded, and the runner's state is read at call time,
                // not at construction.
                val block = capturedB as suspend (TaskState, TaskEntry, Any?) -> Any?
                block((capturedA as TaskRunner).state, entry, value)
                Unit
            }

            1 -> {
                val inputLocked = capturedB as MutableStateFlow<Boolean>
                val gate = capturedA as InputGate
                try {
                    // The flag is raised before acquiring, so observers see input as locked while
                    // acquire is still suspended.
                    inputLocked.value = true
                    gate.acquire(MutatePriority.PreventUserInput)
                } finally {
                    // Runs whether acquire succeeded, threw or was cancelled. If the gate is still
                    // held, this waits for the first value of inputLocked that GateCheck accepts.
                    if (gate.isHeld()) {
                        inputLocked.first(GateCheck(gate, null))
                    }
                }
                Unit
            }

            // Suspends until the events flow completes or the caller is cancelled; each event goes
            // to a handler built from the captured navigator and screen.
            2 -> (capturedC as CameraTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as CameraTestScreen, null, 14))
                .collect()

            // Never returns normally.
            3 -> (capturedB as LoopRunner).run(arg as CoroutineScope, capturedA as LoopClock)

            4 -> {
                val scope = arg as ProduceStateScope<Any?>
                val context = capturedB as CoroutineContext
                val flow = capturedA as Flow<Any?>
                // With an empty context, collection stays in the caller's context and skips a
                // withContext switch. Each emitted value is written to the produced state.
                if (context == EmptyCoroutineContext) {
                    flow.collect { scope.value = it }
                } else {
                    withContext(context) {
                        flow.collect { scope.value = it }
                    }
                }
                Unit
            }

            5 -> (capturedC as PinchTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as PinchTestScreen, null, 15))
                .collect()

            6 -> (capturedC as TouchTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as TouchTestScreen, null, 16))
                .collect()

            7 -> (capturedC as DisplayTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as DisplayTestScreen, null, 17))
                .collect()

            8 -> (capturedC as SensorTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as SensorTestScreen, null, 18))
                .collect()

            9 -> {
                val scope = arg as CoroutineScope
                val collector = capturedB as FlowCollector<Any?>
                val channelFlow = capturedA as ChannelFlow<Any?>
                // -3 marks an optional channel, which is produced as a buffered one.
                val capacity = if (channelFlow.capacity == -3) Channel.BUFFERED else channelFlow.capacity
                // The producer's context joins the caller's scope with the channel flow's own
                // context, and its channel uses the flow's overflow policy.
                val producer = ProducerCoroutine(
                    scope.newCoroutineContext(channelFlow.context),
                    Channel<Any?>(capacity, channelFlow.onBufferOverflow)
                )
                // ATOMIC start means the producer cannot be cancelled before it begins running
                // collectTo.
                producer.start(CoroutineStart.ATOMIC, producer) { channelFlow.collectTo(this) }
                // Forwards every value the producer sends and returns once the producer closes the
                // channel.
                collector.emitAll(producer)
            }

            10 -> (capturedC as TestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as TestScreen, null, 19))
                .collect()

            11 -> (capturedC as DeviceTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as DeviceTestScreen, null, 20))
                .collect()

            12 -> {
                val viewModel = capturedA as DeviceTestViewModel
                val scope = arg as CoroutineScope
                // The view model's current value is captured before the one-second delay, and the
                // holder is then shared with the watcher.
                val latest = Ref.ObjectRef<Any?>()
                latest.element = viewModel.current
                delay(1.seconds)
                // Suspends until TestStateWatcher accepts a repository state; the watcher receives
                // the view model, the scope and the captured value.
                viewModel.repository.state.first(TestStateWatcher(viewModel, scope, latest, null, 9))
                Unit
            }

            13 -> (capturedC as AudioTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as AudioTestScreen, null, 22))
                .collect()

            14 -> (capturedC as VibrationTestViewModel).events
                .onEach(ScreenEventHandler(capturedB as Navigator, capturedA as VibrationTestScreen, null, 23))
                .collect()

            15 -> {
                val values = capturedC as List<String>
                // An empty list also passes, because all returns true when there are no elements.
                if (values.all { it.length > 0 }) {
                    // The 80 ms wait comes first; the keyboard is hidden only if a controller was
                    // captured, while focus is always cleared.
                    delay(80L)
                    (capturedB as SoftwareKeyboardController?)?.hide()
                    (capturedA as FocusManager).clearFocus()
                }
                Unit
            }

            16 -> {
                val scope = arg as ProduceStateScope<Any?>
                val source = capturedB as SnapshotSource
                snapshotFlow(SnapshotReader(15, source))
                    .collect(SnapshotCollector(scope, source, capturedA as State<*>, 3))
                Unit
            }

            // Emit suspends, so the handle is disposed only after the interaction has been
            // delivered; a null handle is skipped.
            17 -> {
                (capturedC as MutableInteractionSource).emit(capturedB as Interaction)
                (capturedA as DisposableHandle?)?.dispose()
                Unit
            }

            // Does the same work as index 17: emit, then dispose.
            18 -> {
                (capturedC as MutableInteractionSource).emit(capturedB as Interaction)
                (capturedA as DisposableHandle?)?.dispose()
                Unit
            }

            else -> runTransfer(capturedB as Transport, capturedA as TransferRequest, arg as TransferScope)
        }
    }
}
