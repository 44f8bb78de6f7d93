/*
 * Drives the flash test. At creation the model collects the catalogue into its state; turnOn and
 * turnOff switch the torch, and finish records the result. finish calls turnOff first because its
 * own copy keeps isOn from the state.
 */
package flash

import app.activation.UtilRepository
import app.device.AgentLogger
import app.device.CameraInfo
import app.devicecheck.TaskContinuation
import app.devicecheck.TestUpdateFlow
import app.flash.FlashFeature
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Screen model of the flash test: the torch of the first camera is switched on at the start
 * (TaskContinuation 6) and off again by the user or when the result is stored.
 */
class FlashViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    val cameraInfo: CameraInfo,
    private val utilRepository: UtilRepository,
) : StateScreenModel<FlashState>(FlashState(DeviceTestItem(null, null, false, null, null, null, null, 255), false)) {
    val events = MutableSharedFlow<Any>()

    init {
        // Runs in screenModelScope, so collection stops when the screen model is disposed.
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(8, this@FlashViewModel)) }
    }

    /** The state flow, for TestUpdateFlow and TaskContinuation (StateScreenModel keeps it protected). */
    fun getMutableStateFlow(): MutableStateFlow<FlashState> = mutableState

    fun turnOn() {
        TaskContinuation(this, null, 6).invoke(Unit)
    }

    fun turnOff() {
        // Mask 1 keeps the current item and sets isOn to false. This happens even when no camera
        // id is known and the torch call is skipped.
        mutableState.value = FlashState.copy(state.value, null, false, 1)
        cameraInfo.cameraId?.let { cameraInfo.cameraManager.setTorchMode(it, false) }
    }

    /** Turns the torch off, stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finish(result: TestResult) {
        turnOff()
        // Mask 2 keeps isOn, which turnOff has just set to false, and replaces the item with one
        // that carries the result.
        mutableState.value = FlashState.copy(state.value, DeviceTestItem.`copy$default`(state.value.currentTest, false, result, 247), false, 2)
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        // emit suspends, so it runs in its own coroutine and finish itself does not suspend.
        screenModelScope.launch { events.emit(FlashFeature) }
    }
}
