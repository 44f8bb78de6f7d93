/*
 * Dispatches on an integer kind to one of many small actions. Each action casts the payload to the
 * type it expects and returns a result, or Unit when it is run only for its effect.
 * NavigationStack builds kind 0 for its derivedStateOf, so the derived value reads the stack's top
 * screen. A payload of the wrong type for its kind fails with ClassCastException. Any kind not
 * listed, negative or above 28, falls to the back-event branch.
 */
package navigation.stack

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log
import android.view.ViewParent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Q_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.viewModelScope
import app.devicecheck.DeviceCheckViewModel
import app.devicetest.DeviceTestViewModel
import app.devicetest.DeviceTestViewModelLambda
import app.qrscan.ScanViewModel
import app.ripple.RippleNode
import app.sensortest.SensorTestViewModel
import app.soundtest.SoundTestLambda
import app.soundtest.SoundTestViewModel
import app.text.style.OffsetSource
import app.text.style.PackedOffset
import app.tracking.CompassViewModel
import backhandling.BackEventCallback
import backhandling.BackEventSource
import bluetooth.scan.BluetoothDeviceTestViewModel
import bluetooth.scan.BluetoothScanSuspendLambda
import diagnostic.model.TestResult
import app.parcel.ParcelException
import graphics.canvas.ActivityOptionsApi34
import indicator.IndicatorState
import input.UserInput
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layout.OffsetState
import layout.OrientedOffset
import app.coroutines.Orientation
import support.PendingResult
import ui.core.Region
import ui.core.UserInputComposer
import ui.input.InputConnectionHost
import ui.input.TextInputHost
import ui.layout.LayoutSnapshotOwner
import ui.node.NodeInvalidation
import ui.region.RegionLookup
import ui.region.RegionNode
import ui.text.AnnotatedTextNode
import ui.text.TextNode
import ui.unit.ScaleProvider
import ui.view.InflaterHost
import ui.view.RouterHost

// Runs one of several small actions, selected by kind, on the given payload.
class ActionFunction(val kind: Int, val payload: Any?) : () -> Any? {
    /**
     * Each call runs the selected action again, so effects such as launching coroutines repeat on
     * every invocation.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Yields the top screen of the stack; an empty stack throws instead of returning null,
            // so readers of the derived state always get a Screen.
            0 -> (payload as NavigationStack).state.lastItem.value
                ?: throw IllegalStateException("Navigator has no screen")
            1 -> (payload as Array<*>).iterator()
            2 -> (payload as LayoutSnapshotOwner).currentSnapshot().maskingLevel
            3 -> {
                // Passes ordinals 0 to 3 through unchanged, so type ordinal 2 gives 2; any later
                // ordinal throws ParcelException(0).
                when ((payload as IndicatorState).type().ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw ParcelException(0)
                }
            }
            4 -> payload as ScaleProvider
            5 -> {
                (payload as DeviceCheckViewModel).onTestResult(TestResult.DAMAGED)
                Unit
            }
            6 -> {
                (payload as ScanViewModel).applyEvent(TestResult.DAMAGED)
                Unit
            }
            7 -> payload as PendingResult
            8 -> (payload as OffsetState).current()
            9 -> OrientedOffset(payload as Orientation, 0.0f)
            10 -> {
                PackedOffset((payload as OffsetSource).injector)
            }
            11 -> {
                with(payload as BluetoothDeviceTestViewModel) {
                    // The copy is taken from the current state before the update, so it keeps
                    // every field of the running test except availability and result.
                    val currentTest = uiState.value.currentTest.copy(
                        available = false,
                        result = TestResult.SKIPPED
                    )
                    // The state flow is written first and updateUiState runs after it, so it sees
                    // the test already marked skipped; the follow-up coroutine is launched last,
                    // in the view model's scope.
                    _uiState.update { it.copy(currentTest = currentTest) }
                    updateUiState()
                    viewModelScope.launch(block = BluetoothScanSuspendLambda(this, null, 2))
                }
                Unit
            }
            12 -> {
                with(payload as DeviceTestViewModel) {
                    val currentTest = uiState.value.currentTest.copy(
                        available = false,
                        result = TestResult.SKIPPED
                    )
                    _uiState.update { it.copy(currentTest = currentTest) }
                    updateUiState()
                    viewModelScope.launch(block = DeviceTestViewModelLambda(this, null, 3))
                }
                Unit
            }
            13 -> (payload as UserInput).emit()
            14 -> {
                (payload as UserInputComposer).close()
                Unit
            }
            15 -> {
                val actionIntent = (payload as RemoteAction).actionIntent
                // On API 34 and up the intent is sent with an ActivityOptions bundle prepared by
                // ActivityOptionsApi34, and a cancelled intent is only logged.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(ActivityOptionsApi34.prepare(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                    }
                } else {
                    // Below API 34 no options are sent, and a PendingIntent.CanceledException is
                    // not caught here, so it reaches the caller.
                    actionIntent.send()
                }
                Unit
            }
            16 -> {
                val node = payload as RegionNode
                // A detached node has no region to look up, so the empty region is returned
                // instead.
                if (node.isAttached) RegionLookup.regionOf(node) else Region.EMPTY
            }
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast matches
            // what the system returns for that name.
            17 -> (payload as TextInputHost).view.context.getSystemService("input_method") as InputMethodManager
            18 -> {
                val plugin = payload as InputConnectionHost
                // The false argument creates the connection as a non-full editor bound to the
                // host's view.
                BaseInputConnection(plugin.view, false)
            }
            19 -> {
                val node = payload as TextNode
                // The buffer is cleared before the three invalidations, so whatever they schedule
                // finds no old buffer; this branch always returns true.
                node.buffer = null
                NodeInvalidation.invalidateSemantics(node)
                NodeInvalidation.invalidateMeasurement(node)
                NodeInvalidation.invalidateDraw(node)
                true
            }
            20 -> {
                val node = payload as AnnotatedTextNode
                // Same steps as the TextNode branch, applied to an annotated text node.
                node.buffer = null
                NodeInvalidation.invalidateSemantics(node)
                NodeInvalidation.invalidateMeasurement(node)
                NodeInvalidation.invalidateDraw(node)
                true
            }
            21 -> {
                (payload as SensorTestViewModel).onTestResult(TestResult.DAMAGED)
                Unit
            }
            22 -> {
                with(payload as SoundTestViewModel) {
                    val currentTest = uiState.value.currentTest.copy(
                        available = false,
                        result = TestResult.SKIPPED
                    )
                    _uiState.update { it.copy(currentTest = currentTest) }
                    updateUiState()
                    viewModelScope.launch(block = SoundTestLambda(this, null, 3))
                }
                Unit
            }
            23 -> {
                // Only the draw pass is invalidated; the ripple node's semantics and measurement
                // are left as they are.
                NodeInvalidation.invalidateDraw(payload as RippleNode)
                Unit
            }
            24 -> {
                (payload as CompassViewModel).onResult(TestResult.DAMAGED)
                Unit
            }
            25 -> payload as ViewParent
            26 -> {
                (payload as RouterHost).router.clearRoutes()
                Unit
            }
            27 -> (payload as InflaterHost).layoutInflater
            28 -> Q_2.h(payload as b0_2)
            else -> {
                // Reached by every unlisted kind, so a mistyped kind number shows up here as a
                // ClassCastException when the payload is not a BackEventSource.
                BackEventCallback(payload as BackEventSource)
            }
        }
    }
}
