package com.ralrovio.adcentral.diagnostic.tray.device

/** Checks whether the device is connected for MobileAgent. */
internal class MobileAgentConnectedCheck(
    private val manager: DeviceManager,
    private val udid: String,
) : suspend () -> Boolean {
    /**
     * The udid is fixed at construction, and each call queries the manager again.
     */
    override suspend fun invoke(): Boolean = manager.isMobileAgentDeviceConnected(udid)
}
