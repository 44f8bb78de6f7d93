/*
 * Maps the product type identifier a device reports to a named model. fromString scans every entry
 * and returns the one whose list holds the identifier. Each identifier appears under exactly one
 * entry, so declaration order does not change the result. Adding an identifier that is already
 * listed would make the earlier entry win.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

/**
 * Device models told apart by the product type identifiers they report, such as "iPhone7,2".
 */
@Serializable
enum class DeviceModel(val stringValue: Array<String>) {
    /**
     * kotlinx serialization writes these constants by name, such as IPHONE_6, never by the
     * identifiers in stringValue.
     */
    IPHONE_5S(arrayOf("iPhone6,1", "iPhone6,2")),
    IPHONE_6(arrayOf("iPhone7,2")),
    IPHONE_6_PLUS(arrayOf("iPhone7,1")),
    IPHONE_SE_1GEN(arrayOf("iPhone8,4")),

    IPAD_5GEN(arrayOf("iPad6,11", "iPad6,12")),
    IPAD_6GEN(arrayOf("iPad7,5", "iPad7,6")),
    IPAD_7GEN(arrayOf("iPad7,11", "iPad7,12")),
    IPAD_8GEN(arrayOf("iPad11,6", "iPad11,7")),
    IPAD_9GEN(arrayOf("iPad12,1", "iPad12,2")),
    IPAD_10GEN(arrayOf("iPad13,18", "iPad13,19")),
    IPAD_11GEN(arrayOf("iPad15,7", "iPad15,8")),

    IPAD_AIR_1(arrayOf("iPad4,1", "iPad4,2", "iPad4,3")),
    IPAD_AIR_2(arrayOf("iPad5,3", "iPad5,4")),
    IPAD_AIR_3GEN(arrayOf("iPad11,3", "iPad11,4")),
    IPAD_AIR_4GEN(arrayOf("iPad13,1", "iPad13,2")),
    IPAD_AIR_5(arrayOf("iPad13,16", "iPad13,17")),
    IPAD_AIR_11IN(arrayOf("iPad14,8", "iPad14,9")),
    IPAD_AIR_13IN(arrayOf("iPad14,10", "iPad14,11")),
    IPAD_AIR_11IN_M3(arrayOf("iPad15,3", "iPad15,4")),
    IPAD_AIR_13IN_M3(arrayOf("iPad15,5", "iPad15,6")),

    IPAD_MINI_2GEN(arrayOf("iPad4,4", "iPad4,5", "iPad4,6")),
    IPAD_MINI_3GEN(arrayOf("iPad4,7", "iPad4,8", "iPad4,9")),
    IPAD_MINI_4GEN(arrayOf("iPad5,1", "iPad5,2")),
    IPAD_MINI_5GEN(arrayOf("iPad11,1", "iPad11,2")),
    IPAD_MINI_6GEN(arrayOf("iPad14,1", "iPad14,2")),
    IPAD_MINI_7GEN(arrayOf("iPad16,1", "iPad16,2")),

    IPAD_PRO_9IN(arrayOf("iPad6,3", "iPad6,4")),
    IPAD_PRO_10IN(arrayOf("iPad7,3", "iPad7,4")),
    IPAD_PRO_11(arrayOf("iPad8,1", "iPad8,2", "iPad8,3", "iPad8,4")),
    IPAD_PRO_11IN_2GEN(arrayOf("iPad8,9", "iPad8,10")),
    IPAD_PRO_11IN_3GEN(arrayOf("iPad13,4", "iPad13,5", "iPad13,6", "iPad13,7")),
    IPAD_PRO_11IN_4GEN(arrayOf("iPad14,3", "iPad14,4")),
    IPAD_PRO_11_M4(arrayOf("iPad16,3", "iPad16,4")),
    IPAD_PRO_11_M5(arrayOf("iPad17,1", "iPad17,2")),
    IPAD_PRO_12IN_1GEN(arrayOf("iPad6,7", "iPad6,8")),
    IPAD_PRO_12IN_2GEN(arrayOf("iPad7,1", "iPad7,2")),
    IPAD_PRO_12IN_3GEN(arrayOf("iPad8,5", "iPad8,6", "iPad8,7", "iPad8,8")),
    IPAD_PRO_12IN_4GEN(arrayOf("iPad8,11", "iPad8,12")),
    IPAD_PRO_12IN_5GEN(arrayOf("iPad13,8", "iPad13,9", "iPad13,10", "iPad13,11")),
    IPAD_PRO_12IN_6GEN(arrayOf("iPad14,5", "iPad14,6")),
    IPAD_PRO_13(arrayOf("iPad16,5", "iPad16,6")),
    IPAD_PRO_13_M5(arrayOf("iPad17,3", "iPad17,4"));

    companion object {
        /**
         * Exact, case-sensitive match on the identifier; an unlisted one gives null.
         */
        fun fromString(stringValue: String): DeviceModel? {
            // Array membership uses string equality, not prefixes. "iPad8,10" matches only
            // IPAD_PRO_11IN_2GEN, even though IPAD_PRO_11 lists "iPad8,1". "iPhone7,2" returns
            // IPHONE_6. The scan runs linearly over all entries on every call.
            return entries.find { stringValue in it.stringValue }
        }
    }
}
