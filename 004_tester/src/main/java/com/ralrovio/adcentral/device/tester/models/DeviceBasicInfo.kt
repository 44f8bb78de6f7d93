package com.ralrovio.adcentral.device.tester.models

import com.ralrovio.adcentral.device.tester.models.android.AndroidRegionCode
import com.ralrovio.adcentral.device.tester.models.ios.IosEnclosureColor
import com.ralrovio.adcentral.device.tester.models.ios.IosRegionCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes as
 * null. memory and availableMemory are in gigabytes.
 */
@Serializable
sealed class DeviceBasicInfo {

    /**
     * osVersion is the full version text, such as "17.4".
     */
    @Serializable
    @SerialName("Ios")
    data class IOS(
        val udid: String? = null,
        val brand: String? = null,
        val deviceName: String? = null,
        val modelName: String? = null,
        val modelNumber: String? = null,
        val enclosureColor: IosEnclosureColor? = null,
        val bands: String? = null,
        val variant: String? = null,
        val mpn: String? = null,
        val salesRegion: IosRegionCode? = null,
        val osVersion: String? = null,
        val buildVersion: String? = null,
        val memory: Int? = null,
        val availableMemory: Int? = null,
        val productionDate: String? = null,
        val imei: String? = null,
        val imei2: String? = null,
        val serialNumber: String? = null,
        val carrier: String? = null,
        val carrier2: String? = null,
    ) : DeviceBasicInfo()

    /**
     * osVersion is the API level; bands2 holds the second SIM's bands.
     */
    @Serializable
    @SerialName("Android")
    data class Android(
        val udid: String? = null,
        val brand: String? = null,
        val deviceName: String? = null,
        val modelName: String? = null,
        val modelNumber: String? = null,
        val color: String? = null,
        val bands: String? = null,
        val bands2: String? = null,
        val variant: String? = null,
        val mpn: String? = null,
        val salesRegion: AndroidRegionCode? = null,
        val osVersion: Int? = null,
        val buildVersion: String? = null,
        val memory: Int? = null,
        val availableMemory: Int? = null,
        val productionDate: String? = null,
        val imei: String? = null,
        val imei2: String? = null,
        val serialNumber: String? = null,
        val carrier: String? = null,
        val carrier2: String? = null,
    ) : DeviceBasicInfo()

    /**
     * Manual has the fields of Android, as DeviceStatusInfo.Manual does.
     */
    @Serializable
    @SerialName("Manual")
    data class Manual(
        val udid: String? = null,
        val brand: String? = null,
        val deviceName: String? = null,
        val modelName: String? = null,
        val modelNumber: String? = null,
        val color: String? = null,
        val bands: String? = null,
        val bands2: String? = null,
        val variant: String? = null,
        val mpn: String? = null,
        val salesRegion: AndroidRegionCode? = null,
        val osVersion: Int? = null,
        val buildVersion: String? = null,
        val memory: Int? = null,
        val availableMemory: Int? = null,
        val productionDate: String? = null,
        val imei: String? = null,
        val imei2: String? = null,
        val serialNumber: String? = null,
        val carrier: String? = null,
        val carrier2: String? = null,
    ) : DeviceBasicInfo()
}
