package app.activation

import diagnostic.model.AgentCommand
import diagnostic.model.AgentRequest
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** A test the desktop agent activated on this device. */
data class Test(val id: String)

/**
 * Reads the agent's requests and fits the activated test to this device. A request is an
 * AgentRequest in JSON, alone or framed as "-=[{||json||}]=-"; UNLOCK_APP carries the test id.
 */
object LordeTor {
    @Suppress("UNCHECKED_CAST")
    fun parseRequest(message: String, parser: Json): AgentRequest? = runCatching {
        val json = if ("-=[{||" in message) message.substringAfter("-=[{||").substringBefore("||}]=-") else message
        parser.decodeFromString(AgentRequest.Companion.serializer() as KSerializer<AgentRequest>, json)
    }.getOrNull()

    /** The test an UNLOCK_APP request activates, or null for any other message. */
    fun parseNotification(message: String, parser: Json): Test? =
        parseRequest(message, parser)?.takeIf { it.type == AgentCommand.UNLOCK_APP }?.let { Test(it.message) }

    /** The request carries no capability limits, so the stored diagnostics apply as they are. */
    fun applyCapabilityMask(info: DeviceAdvancedDiagnosticsInfo, test: Test): DeviceAdvancedDiagnosticsInfo = info

    /** The catalogue items the activated test includes: those this device offers. */
    fun filterTestsBySupport(items: List<DeviceTestItem>, test: Test): List<DeviceTestItem> = items.filter { it.available }

    fun filterIndividualTestsBySupport(items: List<DeviceTestItem2>, test: Test): List<DeviceTestItem2> = items.filter { it.available }
}
