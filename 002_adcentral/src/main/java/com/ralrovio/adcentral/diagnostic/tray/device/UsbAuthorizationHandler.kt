package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Answers a USB authorization challenge:
 *  1. Takes the controller public key from [DeviceManager].
 *  2. Builds the registration body (mobileControllerRegistration).
 *  3. Submits it through the device service.
 *  4. Extracts the `usbAuthorization` grant from the response.
 *  5. Stores the resulting message and forwards it via [IosDeviceTester.handshakeMobileApp].
 */
internal class UsbAuthorizationHandler(
    private val deviceManager: DeviceManager,
    private val stationId: Int,
    private val testId: Int,
    private val uuid: String,
    private val usbAuthorizationMessage: AtomicReference<String?>,
) {
    suspend operator fun invoke(challenge: String) {
        // Throws IllegalStateException before any request is sent when no controller public key is
        // available.
        val publicKey =
            checkNotNull(deviceManager.iosControllerPublicKey) { "iOS controller identity unavailable" }
        val request =
            mobileControllerRegistration(
                stationId,
                testId,
                uuid,
                challenge,
                publicKey,
            )
        // registerMobileController returns the grant JSON with `usbAuthorization` inside.
        val response = deviceManager.deviceService.registerMobileController(request) as JsonObject
        val usbAuth = response["usbAuthorization"]
        // A response without usbAuthorization is ignored: nothing is stored and no handshake is
        // sent.
        if (usbAuth != null) {
            // testId goes out as a JSON string; for example, 42 becomes "42".
            val msg =
                JsonObject(
                    mapOf(
                        "testId" to JsonPrimitive(testId.toString()),
                        "usbAuthorization" to usbAuth,
                    ),
                ).toString()
            // Checked after the request, so a cancelled caller neither stores the message nor
            // starts the handshake.
            currentCoroutineContext().ensureActive()
            usbAuthorizationMessage.set(msg)
            IosDeviceTester.handshakeMobileApp(uuid, msg)
        }
    }
}
