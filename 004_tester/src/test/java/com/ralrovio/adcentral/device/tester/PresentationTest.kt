/*
 * Checks how an iOS battery status becomes display text.
 */
package com.ralrovio.adcentral.device.tester

import com.ralrovio.adcentral.device.tester.models.BatteryInfoPresentation
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.ios.DeviceIOSDataPresentation
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals

class PresentationTest {
    @Test
    fun iosBatteryIsShownAsText() {
        Locale.setDefault(Locale.US) // the mapper formats with the default locale
        // The expected strings imply temperature in hundredths of a degree. 3127 shows as 31.27ºC,
        // and 31.27 × 9/5 + 32 = 88.286 shows as 88.29ºF. The level gets a space before %, while
        // health does not.
        val battery = DeviceBatteryStatusInfo.IOS(temperature = 3127, batteryLevel = 80, chargeTimes = 412, chargeMode = true, batteryHealth = 90)
        val shown = DeviceIOSDataPresentation().batteryInfoToPresentation(battery, DeviceCapabilitiesInfo.IOS(hasBattery = true))
        assertEquals(
            BatteryInfoPresentation(batteryLevel = "80 %", chargeMode = "True", chargeTimes = "412", temperatureC = "31.27ºC", temperatureF = "88.29ºF", batteryHealth = "90%"),
            shown,
        )
        // With hasBattery left null, the level shows N/A, even though the battery values are the
        // same.
        assertEquals("N/A", DeviceIOSDataPresentation().batteryInfoToPresentation(battery, DeviceCapabilitiesInfo.IOS()).batteryLevel)
    }
}
