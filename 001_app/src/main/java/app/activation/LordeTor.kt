package app.activation

import diagnostic.model.AgentCommand
import diagnostic.model.AgentRequest
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * A test the desktop agent activated on this device: its test session, as the agent sends it with
 * UNLOCK_APP and HEARTBEAT (MobileTestSessionConfiguration on the desktop side).
 */
@Serializable
data class Test(
    @SerialName("testId") val id: String,
    val workflowId: String? = null,
    val workflowPermissions: List<WorkflowPermission> = emptyList(),
)

/** One permission of the test's workflow (APP_DIAGNOSTICS ones reach the app). */
@Serializable
data class WorkflowPermission(val feature: String, val field: String, val permission: Boolean = false)

/**
 * Reads the agent's requests and fits the activated test to this device. A request is an
 * AgentRequest in JSON, alone or framed as "-=[{||json||}]=-". UNLOCK_APP and HEARTBEAT carry the
 * test session (JSON); TEST_STATUS, LOCK_APP and FIND_DEVICE carry the test id.
 */
object LordeTor {
    @Suppress("UNCHECKED_CAST")
    fun parseRequest(message: String, parser: Json): AgentRequest? = runCatching {
        val json = if ("-=[{||" in message) message.substringAfter("-=[{||").substringBefore("||}]=-") else message
        parser.decodeFromString(AgentRequest.Companion.serializer() as KSerializer<AgentRequest>, json)
    }.getOrNull()

    /** The test session a request's [message] carries, or null when it holds none. */
    fun parseNotification(message: String, parser: Json): Test? =
        runCatching { parser.decodeFromString(Test.serializer(), message) }.getOrNull()

    /** The request carries no capability limits, so the stored diagnostics apply as they are. */
    fun applyCapabilityMask(info: DeviceAdvancedDiagnosticsInfo, test: Test): DeviceAdvancedDiagnosticsInfo = info

    /** The catalogue items the activated test includes: those this device offers. */
    fun filterTestsBySupport(items: List<DeviceTestItem>, test: Test): List<DeviceTestItem> = items.filter { it.available }

    fun filterIndividualTestsBySupport(items: List<DeviceTestItem2>, test: Test): List<DeviceTestItem2> = items.filter { it.available }
}
