/*
 * Maps button strings to enum constants; a constant may accept several strings, and lookup works
 * by stored string or constant name.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosButtons(val stringValue: Array<String>) {
    VOL_UP(arrayOf("volup")),
    VOL_DOWN(arrayOf("voldown")),
    POWER_BUTTON(arrayOf("hold")),
    HOME_BUTTON(arrayOf("menu")),
    /**
     * Either string resolves to this constant.
     */
    RINGER_SWITCH(arrayOf("ringer", "ringerab")),
    ACTION_BUTTON(arrayOf("ringeren")),
    CAPTURE_BUTTON(arrayOf("capture")),
    HALL_EFFECT(arrayOf("halleffect")),
    /**
     * Matching is exact, so "halleffect1" selects this constant and not HALL_EFFECT.
     */
    HALL_EFFECT_1(arrayOf("halleffect1"))
    ;

    companion object {
        fun fromString(stringValue: String): IosButtons? {
            return entries.find { stringValue in it.stringValue }
        }
        fun fromStringEnum(stringValue: String?): IosButtons? = IosButtons.entries.find { it.name == stringValue }
    }
}
