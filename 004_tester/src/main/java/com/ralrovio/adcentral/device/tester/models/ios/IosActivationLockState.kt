/*
 * Maps the YES/NO activation-lock string to a state by exact comparison.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosActivationLockState(val stringValue: String) {
    LOCKED("YES"),
    UNLOCKED("NO")
    ;

    companion object {
        fun fromString(stringValue: String): IosActivationLockState? {
            // Anything else, including lowercase forms, gives null.
            return entries.find { it.stringValue == stringValue }
        }
    }
}
