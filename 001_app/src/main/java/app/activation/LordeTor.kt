/*
 * Decodes the agent's messages and turns a test session's permissions into a diagnostics profile.
 * The profile decides which tests the device shows and which stored results are kept. parseRequest
 * and parseNotification return null instead of throwing. profileOf matches the permissions against
 * the profile's boolean element names. allows checks one test type against the profile, and the
 * two filters and applyCapabilityMask apply allows to catalogue items, sub-test items and stored
 * results.
 */
package app.activation

import app.diag.HardwareTests
import diagnostic.model.AgentCommand
import diagnostic.model.AgentRequest
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import diagnostic.model.DeviceAdvancedDiagnosticsProfileInfo
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import diagnostic.model.TestResult
import diagnostic.model.TestType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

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
    /**
     * Every failure becomes null, whether it is malformed JSON, a wrong shape or any other
     * exception thrown inside runCatching.
     */
    @Suppress("UNCHECKED_CAST")
    fun parseRequest(message: String, parser: Json): AgentRequest? = runCatching {
        // Decodes the text between the start marker and the first end marker after it; without the
        // start marker, the whole message is decoded. If the end marker is missing, everything
        // after the start marker is used. Example: "x-=[{||{..}||}]=-y" gives "{..}".
        val json = if ("-=[{||" in message) message.substringAfter("-=[{||").substringBefore("||}]=-") else message
        parser.decodeFromString(AgentRequest.Companion.serializer() as KSerializer<AgentRequest>, json)
    }.getOrNull()

    /** The test session a request's [message] carries, or null when it holds none. */
    fun parseNotification(message: String, parser: Json): Test? =
        runCatching { parser.decodeFromString(Test.serializer(), message) }.getOrNull()

    @Suppress("UNCHECKED_CAST")
    private val profileSerializer
        get() = DeviceAdvancedDiagnosticsProfileInfo.Companion.serializer() as KSerializer<DeviceAdvancedDiagnosticsProfileInfo>

    /**
     * The test's APP_DIAGNOSTICS permissions as a profile: a permission's field is the serial name
     * of one of the profile's flags ("pinchAllowed", "deadPixelAllowed", …). The profile has no id
     * and no licence status; a flag no permission names stays null.
     */
    fun profileOf(test: Test): DeviceAdvancedDiagnosticsProfileInfo {
        val descriptor = profileSerializer.descriptor
        // Only BOOLEAN elements of the profile's descriptor count as flags, so non-boolean
        // elements can never be set from a permission.
        val flags = (0 until descriptor.elementsCount)
            .filter { descriptor.getElementDescriptor(it).kind == PrimitiveKind.BOOLEAN }
            .map(descriptor::getElementName)
        // Example: the permission (APP_DIAGNOSTICS, "wifiAllowed", false) becomes "wifiAllowed":
        // false. A permission with another feature, or with a field that is not a flag, is
        // dropped. When two permissions name the same field, associate keeps the last one.
        val permissions = test.workflowPermissions.filter { it.feature == "APP_DIAGNOSTICS" && it.field in flags }
        // The object holds only flag entries, so every other element of the profile must have a
        // default for this decode to succeed. This call uses the default Json, not an injected
        // parser.
        return Json.decodeFromJsonElement(profileSerializer, JsonObject(permissions.associate { it.field to JsonPrimitive(it.permission) }))
    }

    /** Whether [profile] lets the app offer [type]: only a flag the session denies (false) takes it away. */
    @Suppress("UNCHECKED_CAST")
    fun allows(profile: DeviceAdvancedDiagnosticsProfileInfo, type: TestType): Boolean {
        // A type with no entry in testSelectors has no selector and is always allowed.
        val selector = (HardwareTests.testSelectors as Map<TestType, (DeviceAdvancedDiagnosticsProfileInfo) -> Boolean?>)[type]
        return selector == null || selector(profile) != false
    }

    /** The info's results in the bit order of its copy masks: the first mask from bit 1, then displayColors. */
    private val maskOrder = listOf(
        TestType.DEAD_PIXEL, TestType.MULTITOUCH, TestType.TOUCHSCREEN, TestType.SCREEN_BACKLIGHT, TestType.BATTERY,
        TestType.PROXIMITY_SENSOR, TestType.LIGHT_SENSOR, TestType.MAGNETIC_SENSOR, TestType.ACCELEROMETER,
        TestType.REAR_CAMERA, TestType.FRONT_CAMERA, TestType.FLASH, TestType.AUTOFOCUS, TestType.VIBRATION,
        TestType.HARDWARE_BUTTONS, TestType.SPEAKER, TestType.MICROPHONE, TestType.HEADPHONES, TestType.STORAGE,
        TestType.CHARGE, TestType.BIOMETRIC_SENSOR, TestType.GYROSCOPE, TestType.CALL, TestType.WIFI,
        TestType.BLUETOOTH, TestType.GPS, TestType.NFC, TestType.TREEDTOUCH, TestType.LIDAR, TestType.STYLUS,
        TestType.PINCH, TestType.DISPLAY_COLORS,
    )

    /** The stored diagnostics without the results of the tests the session denies. */
    fun applyCapabilityMask(info: DeviceAdvancedDiagnosticsInfo, test: Test): DeviceAdvancedDiagnosticsInfo {
        val profile = profileOf(test)
        // A set bit keeps the stored result; a clear one takes the null passed for it.
        val masks = maskOrder.mapIndexed { i, type -> if (allows(profile, type)) 1L shl (i + 1) else 0L }.sum()
        // Example: index 0 (DEAD_PIXEL) maps to bit 1 and index 30 (PINCH) to bit 31 of the first
        // mask. Index 31 (DISPLAY_COLORS) maps to bit 32, which shr 32 moves to bit 0 of the
        // second mask.
        val none: TestResult? = null
        // Bit 0 of the first mask is always set. Example: with every type allowed, the first mask
        // is all ones (-1) and the second is 1; denying only WIFI (index 23) clears bit 24 of the
        // first mask.
        return DeviceAdvancedDiagnosticsInfo.copy(info, none, none, none, none, none, none, none, none, none, none,
            none, none, none, none, none, none, none, none, none, none, none, none, none, none, none, none, none, none,
            none, none, none, none, masks.toInt() or 1, (masks shr 32).toInt())
    }

    /** The catalogue items the activated test includes: those this device offers and the session allows. */
    fun filterTestsBySupport(items: List<DeviceTestItem>, test: Test): List<DeviceTestItem> {
        // The profile is built once per call and then reused for every item, not rebuilt for each
        // one.
        val profile = profileOf(test)
        // An item the device reports as unavailable is dropped even when the session allows it. An
        // available item whose type has no selector, or whose flag is null, is kept.
        return items.filter { it.available && allows(profile, it.test) }
    }

    /** The sub-tests of the tests this device offers and the session allows. */
    fun filterIndividualTestsBySupport(items: List<DeviceTestItem2>, test: Test): List<DeviceTestItem2> {
        val profile = profileOf(test)
        // Applies the same rule as filterTestsBySupport to sub-test items, with its own profile
        // built from the same test.
        return items.filter { it.available && allows(profile, it.test) }
    }
}
