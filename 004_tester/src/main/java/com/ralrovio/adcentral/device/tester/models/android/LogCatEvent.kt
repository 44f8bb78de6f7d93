/*
 * Serializable closed set of events: agent and helper messages carry text plus a typed category,
 * while hardware events such as volume, proximity, GPS or fingerprint carry nothing.
 */
package com.ralrovio.adcentral.device.tester.models.android

import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.HelperMessageType

import kotlinx.serialization.Serializable

@Serializable
sealed class LogCatEvent {

    /**
     * This is a plain class, not a data class, so two instances with equal message and type are
     * not equal under ==.
     */
    class AgentMessage(val message: String, val type: AgentMessageType) : LogCatEvent()

    class HelperMessage(val message: String, val type: HelperMessageType) : LogCatEvent()

    data object VolumeUp : LogCatEvent()

    data object VolumeDown : LogCatEvent()

    data object PowerButton : LogCatEvent()

    data object Touchscreen : LogCatEvent()

    data object Proximity : LogCatEvent()

    data object AudioJack : LogCatEvent()

    data object GPS : LogCatEvent()

    data object FingerPrint : LogCatEvent()

}
