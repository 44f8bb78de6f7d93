/*
 * Answers questions about the device from the capabilities flow, read again at each call.
 */
package app.repository

import diagnostic.model.DeviceCapabilitiesInfo
import diagnostic.model.DevicePlatform
import kotlinx.coroutines.flow.StateFlow

/** What the screens ask about this device, from the capabilities the root detected. */
class DeviceRepository(private val capabilities: StateFlow<DeviceCapabilitiesInfo>) {
    /**
     * Reads the flow's current value, so answers follow capability updates; isAvailable is false
     * until deviceType is set.
     */
    val deviceInfo: DeviceCapabilitiesInfo get() = capabilities.value

    fun isTablet(): Boolean = deviceInfo.deviceType == DevicePlatform.ANDROID_TABLET

    fun isAndroid(): Boolean = true

    /** Whether the device reports its capabilities, i.e. the catalogue can be trusted. */
    fun isAvailable(): Boolean = deviceInfo.deviceType != null
}
