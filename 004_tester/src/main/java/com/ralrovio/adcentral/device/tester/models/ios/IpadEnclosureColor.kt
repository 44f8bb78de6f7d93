/*
 * Resolves an iPad enclosure color from a device model and a color code, because the same code can
 * mean different colors on different models. Each constant lists the models it applies to and its
 * codes. The companion lookups choose a constant and pass it through toIosEnclosureColor to
 * produce the IosEnclosureColor type.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IpadEnclosureColor(val deviceModel: Array<DeviceModel>, val stringValue: Array<String>) {
    BLACK(
        arrayOf(
            DeviceModel.IPAD_PRO_12IN_5GEN,
            DeviceModel.IPAD_PRO_12IN_4GEN,
            DeviceModel.IPAD_PRO_11IN_4GEN,
            DeviceModel.IPAD_PRO_11IN_3GEN,
            DeviceModel.IPAD_PRO_11IN_2GEN,
            DeviceModel.IPAD_9GEN,
            DeviceModel.IPAD_8GEN,
            DeviceModel.IPAD_6GEN,
            DeviceModel.IPAD_5GEN,
            DeviceModel.IPAD_AIR_3GEN,
            DeviceModel.IPAD_MINI_5GEN
        ),
        arrayOf("1")
    ),
    /**
     * IPAD_5GEN appears both here with "2" and in BLACK with "1", so the code decides between the
     * two colors.
     */
    SILVER(
        arrayOf(
            DeviceModel.IPAD_AIR_1,
            DeviceModel.IPAD_7GEN,
            DeviceModel.IPAD_5GEN
        ),
        arrayOf("2")
    ),
    GOLD(
        arrayOf(
            DeviceModel.IPAD_8GEN,
            DeviceModel.IPAD_7GEN
        ),
        arrayOf("3")
    ),
    BLUE(
        arrayOf(
            DeviceModel.IPAD_10GEN
        ),
        arrayOf("2")
    ),
    PINK(
        arrayOf(
            DeviceModel.IPAD_10GEN
        ),
        arrayOf("4")
    );

    companion object {
        /**
         * The model and the code must both belong to the same constant. For example, "2" gives
         * SILVER for IPAD_7GEN but BLUE for IPAD_10GEN, and IPAD_9GEN with "2" matches nothing.
         */
        fun fromModel(deviceModel: DeviceModel, stringValue: String): IosEnclosureColor? {
            val result=  entries.firstOrNull {
                it.deviceModel.contains(deviceModel) && it.stringValue.contains(stringValue)
            }
            return result.toIosEnclosureColor()
        }

        @OptIn(ExperimentalStdlibApi::class)
        fun fromStringEnum(value: String?): IosEnclosureColor? {
            val result = entries.firstOrNull { it.name == value }
            return result.toIosEnclosureColor()

        }
    }
}
