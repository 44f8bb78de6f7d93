/*
 * Serializable device states, each paired with a text value; the companion looks states up either
 * by that text or by constant name.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
enum class AndroidMode(val stringValue: String) {
    OFFLINE("offline"),
    BOOTLOADER("bootloader"),
    NORMAL("device");

    companion object {
        /**
         * Exact text match, so "device" gives NORMAL; unknown text yields null.
         */
        fun fromString(stringValue: String): AndroidMode? = entries.find { it.stringValue == stringValue }
        /**
         * Matches the constant name, such as "BOOTLOADER"; null or unknown input yields null.
         */
        fun fromStringEnum(stringValue: String?) = AndroidMode.entries.find { it.name == stringValue }
    }
}
