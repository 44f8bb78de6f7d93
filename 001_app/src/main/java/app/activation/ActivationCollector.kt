/*
 * Connects the agent's text messages to the app's shared Compose state. ActiveTestLambda restores
 * the remembered test from preferences and the repository cache before any message is handled.
 * ActivationCollector then parses each message into a request and branches on its type. Unlock,
 * heartbeat and handshake go through activateTest; lock and delete clear the unlocked state;
 * status logs results; find-device blinks the torch in a new coroutine. Every parsed message ends
 * by copying isAppLocked into isLocked.
 */
package app.activation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.device.AgentLogger
import app.device.CameraInfo
import diagnostic.model.AgentCommand
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Ref

/**
 * Runs before the agent's requests are collected: the test whose id the "activeTestId" preference
 * holds is the active one again.
 */
class ActiveTestLambda(
    private val utilRepository: UtilRepository,
    private val activeTest: MutableState<Test?>,
    @Suppress("UNUSED_PARAMETER") logger: AgentLogger,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (FlowCollector<String>) -> Unit {
    /**
     * Returns without touching activeTest when no id is stored. Otherwise it reuses the cached
     * Test for that id, or caches a new Test(id) that has no workflow and no permissions.
     */
    override suspend fun invoke(collector: FlowCollector<String>) {
        val id = UtilRepository.preferences.getStringOrNull("activeTestId") ?: return
        activeTest.value = utilRepository.cache.getOrPut(id) { Test(id) }
    }
}

/** Handles each request the agent sent (see AgentCommand). */
class ActivationCollector(
    private val parser: Json,
    private val activeTestId: MutableState<String>,
    private val torchController: CameraInfo,
    private val isLocked: MutableState<Boolean?>,
    private val activeTest: MutableState<Test?>,
    private val isDeviceOnline: MutableState<Boolean>,
    private val isAppUnlocked: MutableState<Boolean>,
    private val supportedTestsState: State<List<DeviceTestItem>>,
    private val utilRepository: UtilRepository,
    private val pendingTestsState: State<List<DeviceTestItem2>>,
    private val lordeTorStateFlow: MutableStateFlow<List<DeviceTestItem>>,
    private val lordeTorPendingFlow: MutableStateFlow<List<DeviceTestItem2>>,
    private val logger: AgentLogger,
    private val isLockedByAnotherTest: MutableState<Boolean>,
    private val isAppLocked: MutableState<Boolean>,
    private val deviceId: MutableState<String?>,
    private val activeTestLoaded: MutableState<Boolean>,
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A message that fails to parse is dropped before any state changes, so isLocked is not
        // refreshed for it either.
        val request = LordeTor.parseRequest(value, parser) ?: return
        when (request.type) {
            // An unlock may replace the active test by a newer one; the heartbeats keep the test
            // unlocked, and start it when none is active.
            AgentCommand.UNLOCK_APP, AgentCommand.HEARTBEAT, AgentCommand.HANDSHAKE_APP -> activateTest(
                parser, activeTestId, activeTest, isLockedByAnotherTest, deviceId, utilRepository,
                lordeTorStateFlow, lordeTorPendingFlow, logger, isAppUnlocked, supportedTestsState,
                pendingTestsState, isDeviceOnline, isAppLocked, job, scope,
                request.message, request.type == AgentCommand.UNLOCK_APP
            )
            // After this branch, the last line of emit copies true into isLocked.
            AgentCommand.LOCK_APP -> {
                isAppUnlocked.value = false
                isAppLocked.value = true
            }
            // Only the active test can be deleted. Example: with activeTestId "a", a DELETE_TEST
            // carrying "b" changes nothing. Clearing the preference as well means ActiveTestLambda
            // finds no id on the next start.
            AgentCommand.DELETE_TEST -> if (request.message == activeTestId.value) {
                utilRepository.cache.remove(request.message)
                UtilRepository.preferences.remove("activeTestId")
                activeTestId.value = ""
                activeTest.value = null
                isAppUnlocked.value = false
            }
            // Logs only when find returns a test for the current id; a null result logs nothing.
            AgentCommand.TEST_STATUS -> utilRepository.find(activeTestId.value)?.let { AgentLogger.logTestsResults(it) }
            // Launched in scope, so emit returns without waiting for the blinking to end. The
            // callback passed to it sets activeTestLoaded to true.
            AgentCommand.FIND_DEVICE -> scope.launch {
                blinkTorchCoroutine(isDeviceOnline, torchController, { activeTestLoaded.value = true }, true)
            }
        }
        // Runs after every parsed request, including one whose type no branch handles.
        isLocked.value = isAppLocked.value
    }
}
