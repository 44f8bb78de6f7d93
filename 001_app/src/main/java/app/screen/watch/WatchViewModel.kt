/*
 * Drives the display-colours test through one state flow. The init job (WatchCountdownContinuation
 * kind 0) runs in screenModelScope for the model's lifetime, and nextColor moves the colour status
 * forward. finishTest writes the result into the state, logs and saves it, then starts the kind 1
 * job that sends the finished event. Both flows are also exposed read-only, as state and
 * eventBuffer.
 */
package app.screen.watch

import app.activation.UtilRepository
import app.device.AgentLogger
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The event the display-colours test sends when its result is stored. */
object WatchFeature

/**
 * The display-colours test's state: the seconds left of the countdown, the status (0 while it
 * counts down, then the number of the colour shown) and whether the colours are over and the user
 * reviews them.
 */
data class ScreenCounterState(
    @JvmField val currentTest: DeviceTestItem,
    @JvmField val secondsLeft: Int,
    @JvmField val status: Int,
    @JvmField val review: Boolean,
)

/**
 * Screen model of the display-colours test: a countdown, full-screen colours one after the other,
 * then the user's answer.
 */
class WatchViewModel(
    private val id: String,
    val deviceTestSource: MutableStateFlow<List<DeviceTestItem>>,
    private val utilRepository: UtilRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : ScreenModel {
    /**
     * Status 0 marks the countdown phase, so the first nextColor call moves to colour 1.
     */
    val mutableState = MutableStateFlow(ScreenCounterState(DeviceTestItem(null, null, false, null, null, null, null, 255), 0, 0, false))
    val state = mutableState.asStateFlow()
    val events = MutableSharedFlow<Any>()
    val eventBuffer = events.asSharedFlow()

    init {
        screenModelScope.launch(block = WatchCountdownContinuation(0, this))
    }

    /** The next of [count] colours, or the review after the last one. */
    fun nextColor(count: Int) {
        // For example, with count 3 successive calls move status from 0 to 1 to 2 to 3, and the
        // fourth call sets review while status stays 3. update reruns the lambda if the state
        // changed concurrently, so no step is lost.
        mutableState.update { if (it.status < count) it.copy(status = it.status + 1) else it.copy(review = true) }
    }

    /** Stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finishTest(result: TestResult) {
        // The item is replaced inside update, so a concurrent state change causes a retry instead
        // of being overwritten.
        mutableState.update { it.copy(currentTest = DeviceTestItem.`copy$default`(it.currentTest, false, result, 247)) }
        // Read after the update, so the logged and saved result is the one just stored.
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        // The event is emitted from a launched job because emit suspends and finishTest does not.
        // It is sent after the save, so listeners see a stored result.
        screenModelScope.launch(block = WatchCountdownContinuation(1, this))
    }
}
