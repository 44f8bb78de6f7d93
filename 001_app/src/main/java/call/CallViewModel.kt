/*
 * Runs the call test: CallLauncher places the call, and CallViewModel keeps the CallState. The
 * init job collects the catalogue flow for the model's lifetime through TestUpdateFlow, which
 * reaches the state through stateFlow. setKeyboardVisible and finish rewrite single fields with
 * CallState.copy. finish then logs and saves the result and announces it on events.
 */
package call

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.activation.UtilRepository
import app.device.AgentLogger
import app.devicecheck.TestUpdateFlow
import app.repository.DeviceRepository
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Starts phone calls from the given context. */
class CallLauncher(@JvmField val context: Context) {
    /** Calls [number] at once (ACTION_CALL, no dialer step; needs CALL_PHONE), in a new task. */
    fun call(number: String) {
        // The number goes into the tel: URI unchanged.
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
        // Android refuses to start an activity from a context that is not an activity unless the
        // intent asks for a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}

/** The event the call test sends when its result is stored. */
object DeviceTestUiFeature

/** Screen model of the call test: the user calls a number and says whether the call worked. */
class CallViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    @JvmField val callLauncher: CallLauncher,
    private val utilRepository: UtilRepository,
    deviceRepository: DeviceRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : StateScreenModel<CallState>(CallState(deviceRepository.isTablet(), deviceRepository.isAndroid(), DeviceTestItem(null, null, false, null, null, null, null, 255), false)) {
    val events = MutableSharedFlow<Any>()

    init {
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(5, this@CallViewModel)) }
    }

    /** The state flow, for TestUpdateFlow (StateScreenModel keeps it protected). */
    val stateFlow: MutableStateFlow<CallState> get() = mutableState

    fun setKeyboardVisible(visible: Boolean) {
        // Mask 7 keeps the device kind and the item, so only the keyboard flag changes.
        mutableState.value = CallState.copy(state.value, false, false, null, visible, 7)
    }

    /** Stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finish(result: TestResult) {
        // Mask 11 keeps the device kind and the keyboard flag and replaces only the item.
        mutableState.value = CallState.copy(state.value, false, false, DeviceTestItem.`copy$default`(state.value.currentTest, false, result, 247), false, 11)
        // Read after the write, so the logged and saved result is the new one.
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        // Launched because emit suspends. With no collector, the event is dropped.
        screenModelScope.launch { events.emit(DeviceTestUiFeature) }
    }
}
