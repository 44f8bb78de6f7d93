/*
 * Round-trips a tester request and a device test result through JSON, and checks values derived
 * from each.
 */
package com.ralrovio.adcentral.device.tester

import com.ralrovio.adcentral.device.tester.models.DeviceBasicInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceTesterRequest
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class ModelsJsonTest {
    @Test
    fun requestRoundTripsThroughTheSealedBase() {
        val request: IosDeviceTesterRequest = IosDeviceTesterRequest.RunTest(parentProcessId = 42, deviceUdid = "u1", testsRunAsync = true)
        val text = Json.encodeToString(IosDeviceTesterRequest.serializer(), request)
        // RunTest has no SerialName, so its discriminator is the fully qualified class name;
        // moving or renaming the class changes the text sent.
        assertTrue(text.startsWith("{\"type\":\"com.ralrovio.adcentral.device.tester.models.ios.IosDeviceTesterRequest.RunTest\""), text)
        assertEquals(request, Json.decodeFromString(IosDeviceTesterRequest.serializer(), text))
        // RunTest overrides the timeout with one minute.
        assertEquals(1.minutes, request.timeout())
        // A request without its own limit keeps the base default.
        assertEquals(15.seconds, IosDeviceTesterRequest.ListDevices(parentProcessId = 42).timeout())
    }

    @Test
    fun deviceTestRoundTripsWithItsSerialName() {
        val test = DeviceTest.IOS(udid = "u1", basicInfo = DeviceBasicInfo.IOS(osVersion = "17.4", modelNumber = "iPhone7,2"))
        val text = DeviceTest.serialize(test)
        // The serialized type value is RunTestResponse, and deserialize must map it back to
        // DeviceTest.IOS.
        assertTrue(text.startsWith("{\"type\":\"RunTestResponse\""), text)
        val back = DeviceTest.deserialize(text) as DeviceTest.IOS
        assertEquals(test, back)
        // modelNumber iPhone7,2 is the IPHONE_6 identifier in DeviceModel. With it and osVersion
        // 17.4, hasServiceDeprecated is expected to be true and isUnsupportedDevice false.
        assertEquals(true, back.hasServiceDeprecated(back.basicInfo!!))
        assertEquals(false, back.isUnsupportedDevice(back.basicInfo))
    }
}
