/*
 * Turns activation notifications into the active test state. activateTest parses a message and
 * decides whether the incoming id may replace the current one. If the test is new or changed, it
 * refreshes the cached info, the filtered test lists, both flows and the stored id. It then
 * unlocks the app flags and restarts a single job. activateTestCoroutine collects
 * SharedChannels.channelFlow, running ActiveTestLambda before the first item, and hands every item
 * to ActivationCollector along with one shared job holder and the scope.
 */
package app.activation

import app.device.AgentLogger
import androidx.compose.runtime.MutableState as ComposeStateHolder
import androidx.compose.runtime.State
import app.device.CameraInfo as DeviceController
import diagnostic.model.DeviceTestItem2
import diagnostic.model.AgentMessageType
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceAdvancedDiagnosticsInfo as LordeTorInfo
import diagnostic.model.SharedChannels
import diagnostic.model.TestResult
import effects.UnlockStateLambda
import kotlinx.coroutines.flow.onStart
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json as NotificationParser
import tests.buildDeviceTestItems

/**
 * Activates the test described by [message]. Returns false when the message holds no usable
 * test or when switching away from the current test is not allowed.
 */
fun activateTest(
    parser: NotificationParser,
    activeTestId: ComposeStateHolder<String>,
    activeTest: ComposeStateHolder<Test?>,
    isLockedByAnotherTest: ComposeStateHolder<Boolean>,
    deviceId: ComposeStateHolder<String?>,
    utilRepository: UtilRepository,
    lordeTorStateFlow: MutableStateFlow<List<DeviceTestItem>>,
    lordeTorPendingFlow: MutableStateFlow<List<DeviceTestItem2>>,
    logger: AgentLogger,
    isAppUnlocked: ComposeStateHolder<Boolean>,
    supportedTestsState: State<List<DeviceTestItem>>,
    pendingTestsState: State<List<DeviceTestItem2>>,
    isDeviceOnline: ComposeStateHolder<Boolean>,
    isAppLocked: ComposeStateHolder<Boolean>,
    job: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    message: String,
    allowAny: Boolean
): Boolean {
    // A message that cannot be parsed returns false before any state is touched.
    val newTest = LordeTor.parseNotification(message, parser) ?: return false

    val newId = newTest.id
    // This compares the raw id, while the switching check below uses trimmed ids.
    val sameTestId = newId == activeTestId.value

    val current = activeTestId.value

    val incomingId = newId.trim().takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) } ?: return false
    // A blank current id, or one that reads "null", counts as no active test, so any valid
    // incoming id is accepted; for example, current "" with incoming "42" is not a switch.
    val currentId = current.trim().takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }

    val switching = currentId != null && currentId != incomingId

    if (switching) {
        // Switching to another test is only allowed with allowAny, and only to a newer numeric id.
        if (!allowAny) return false
        // For example, current "10" with incoming "12" proceeds, but incoming "9" or "abc", or a
        // non-numeric current id, returns false.
        val incomingLong = incomingId.toLongOrNull() ?: return false
        val currentLong = currentId!!.toLongOrNull()
        if (currentLong == null || incomingLong <= currentLong) return false
    }

    val sameTest = newTest == activeTest.value

    // The refresh runs when either the id or the parsed test content differs from the active one.
    if (!sameTestId || !sameTest) {
        // The flag is set whenever any device id is present.
        isLockedByAnotherTest.value = deviceId.value != null
        utilRepository.cache.put(newId, newTest)

        // find runs after the put above. Its result is used only when its id matches; otherwise a
        // LordeTorInfo(newId, -2) placeholder is used.
        val cached = utilRepository.find(newId)
        val freshLordeTor = cached?.takeIf { it.id == newId }
            ?.let { LordeTor.applyCapabilityMask(it, newTest) }
            ?: LordeTorInfo(newId, -2)

        val supported = LordeTor.filterTestsBySupport(
            supportedTestsState.value,
            newTest
        )
        val pending = LordeTor.filterIndividualTestsBySupport(
            pendingTestsState.value,
            newTest
        )

        // The state flow is rebuilt only from the tests that passed the support filter, together
        // with the fresh info.
        lordeTorStateFlow.value = buildDeviceTestItems(
            newId,
            supported,
            freshLordeTor
        )

        // Every pending item is reset to NOT_TESTED so that no results carry over from the
        // previous test.
        val pendingReset = pending.map { DeviceTestItem2.`copy$default`(it, TestResult.NOT_TESTED) }
        lordeTorPendingFlow.value = pendingReset

        utilRepository.store(newId, freshLordeTor)
        activeTest.value = newTest

        // The active id and its persisted preference change only when the id itself differs; a
        // content-only change keeps them.
        if (!sameTestId) {
            activeTestId.value = newId
            val preferences = UtilRepository.preferences
            if (newId.isBlank()) {
                preferences.remove("activeTestId")
            } else {
                preferences.putString("activeTestId", newId)
            }
        }

        AgentLogger.logTestsResults(freshLordeTor)
    }
    // Log APP_UNLOCKED when unlocking, when a different test arrives, or when allowAny is set.
    if (!isAppUnlocked.value || !sameTestId || allowAny) {
        AgentLogger.logMessage(newId, AgentMessageType.APP_UNLOCKED)
    }
    // These flags are set for every accepted message, even when no refresh ran above.
    isAppUnlocked.value = true
    isDeviceOnline.value = false
    isAppLocked.value = false

    // Cancelling before relaunching leaves the holder pointing at only the latest unlock job.
    job.element?.cancel()
    job.element = scope.launch(block = UnlockStateLambda(isAppUnlocked, isDeviceOnline, null, 5))
    return true
}

/**
 * Collects the activation notifications from [SharedChannels.channelFlow] and hands them to
 * [ActivationCollector].
 */
internal suspend fun CoroutineScope.activateTestCoroutine(
    utilRepository: UtilRepository,
    activeTest: ComposeStateHolder<Test?>,
    logger: AgentLogger,
    parser: NotificationParser,
    activeTestId: ComposeStateHolder<String>,
    torchController: DeviceController,
    isLocked: ComposeStateHolder<Boolean?>,
    isDeviceOnline: ComposeStateHolder<Boolean>,
    isAppUnlocked: ComposeStateHolder<Boolean>,
    supportedTestsState: State<List<DeviceTestItem>>,
    pendingTestsState: State<List<DeviceTestItem2>>,
    lordeTorStateFlow: MutableStateFlow<List<DeviceTestItem>>,
    lordeTorPendingFlow: MutableStateFlow<List<DeviceTestItem2>>,
    isLockedByAnotherTest: ComposeStateHolder<Boolean>,
    isAppLocked: ComposeStateHolder<Boolean>,
    deviceId: ComposeStateHolder<String?>,
    activeTestLoaded: ComposeStateHolder<Boolean>
) {
    // A single holder is shared across all notifications, so each activation can cancel the job
    // started by the previous one.
    val job = Ref.ObjectRef<Job?>()

    // onStart runs its block before the first upstream item is collected.
    val notifications = SharedChannels.channelFlow.onStart {
        ActiveTestLambda(utilRepository, activeTest, logger, null, 1)(this)
    }
    notifications.collect(
        ActivationCollector(
            parser,
            activeTestId,
            torchController,
            isLocked,
            activeTest,
            isDeviceOnline,
            isAppUnlocked,
            supportedTestsState,
            utilRepository,
            pendingTestsState,
            lordeTorStateFlow,
            lordeTorPendingFlow,
            logger,
            isLockedByAnotherTest,
            isAppLocked,
            deviceId,
            activeTestLoaded,
            job,
            this
        )
    )
}
