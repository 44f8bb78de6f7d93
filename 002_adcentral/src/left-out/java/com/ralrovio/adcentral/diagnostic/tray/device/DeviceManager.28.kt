package com.ralrovio.adcentral.diagnostic.tray.device

import androidx.compose.runtime.internal.StabilityInferred
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.Station
import com.ralrovio.adcentral.util.resources.compressThenEncrypt
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json

@StabilityInferred(parameters = 0)
class DeviceManager(
    private val deviceService: DeviceService,
) {

    suspend fun activateDevice(
        station: Station,
        data: DeviceTest.IOS,
    ) = activateIosDeviceCommon(
        station = station,
        data = data,
        activate = { udid -> IosDeviceTester.activate(udid) },
    )

    private suspend fun activateDeviceWithCredentials(
        station: Station,
        data: DeviceTest.IOS,
        userId: String,
        password: String,
    ) = activateIosDeviceCommon(
        station = station,
        data = data,
        activate = { udid ->
            IosDeviceTester.activateWithCredentials(
                udid = udid,
                password = password,
                appleId = userId,
            )
        },
    )

    // Uploads the device's test data to the station, compressed and encrypted.
    private suspend fun updateDeviceTest(
        udid: String,
        stationId: Int,
    ) {
        // A null from deviceTest ends the upload silently, so nothing is sent to the station.
        val data = IosDeviceTester.deviceTest(udid, false) ?: return
        val jsonData = JSON.encodeToString(DeviceTest.serializer(), data)

        // Compression has to run before encryption, because encrypted output no longer compresses.
        val encryptedData = compressThenEncrypt(jsonData)
        deviceService.createDeviceTest(stationId, encryptedData)
    }

    companion object {
        /**
         * These companion fields are shared by every DeviceManager instance, one slot per
         * platform.
         */
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        /**
         * Decoding ignores unknown keys, and coerces nulls or unknown enum values into defaults
         * for non-nullable fields that have them.
         */
        val JSON = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            classDiscriminator = "type"
        }
    }
}
