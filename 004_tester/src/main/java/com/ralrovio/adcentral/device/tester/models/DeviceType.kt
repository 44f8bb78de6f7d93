/*
 * Device kinds, each with a string label, looked up either by that label or by constant name.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceType(val stringValue: String) {

    ANDROID_PHONE("phone"),
    ANDROID_TABLET("tablet"),

    IPHONE("iPhone"),
    IPAD("iPad"),
    WATCH("Watch"),
    TV("AppleTV");

    companion object {
        fun fromString(stringValue: String): DeviceType? {
            return entries.firstOrNull { it.stringValue == stringValue }
        }

        /**
         * Matches the constant name rather than the label, so "IPHONE" finds IPHONE while "iPhone"
         * gives null.
         */
        fun fromStringEnum(stringValue: String?): DeviceType? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
