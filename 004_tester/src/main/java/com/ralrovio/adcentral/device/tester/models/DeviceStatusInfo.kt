/*
 * Holds a device's reported status as one of three variants, each sharing seven nullable status
 * fields and adding its own deviceMode. Every constructor parameter defaults to null, so input
 * that omits any field still decodes.
 */
package com.ralrovio.adcentral.device.tester.models

import com.ralrovio.adcentral.device.tester.models.android.AndroidMode
import com.ralrovio.adcentral.device.tester.models.ios.IOsMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization handles this sealed class polymorphically, writing each subclass's
 * SerialName as the class discriminator, and decoding picks the variant from that value.
 */
@Serializable
sealed class DeviceStatusInfo {
    /**
     * These are abstract so callers can read the shared fields without checking the variant; each
     * is null when absent from the input.
     */
    abstract val activationState: ActivationState?
    abstract val simTray: SimTrayStatus?
    abstract val simCard: SimStatus?
    abstract val simTray2: SimTrayStatus?
    abstract val simCard2: SimStatus?
    abstract val dataWipe: Boolean?
    abstract val rooted: Boolean?

    @Serializable
    @SerialName("Android")
    data class Android(
        val deviceMode: AndroidMode? = null,
        override val activationState: ActivationState? = null,
        override val simTray: SimTrayStatus? = null,
        override val simCard: SimStatus? = null,
        override val simTray2: SimTrayStatus? = null,
        override val simCard2: SimStatus? = null,
        override val dataWipe: Boolean? = null,
        override val rooted: Boolean? = null
    ) : DeviceStatusInfo()

    @Serializable
    @SerialName("Ios")
    data class IOS(
        val deviceMode: IOsMode? = null,
        override val activationState: ActivationState? = null,
        override val simTray: SimTrayStatus? = null,
        override val simCard: SimStatus? = null,
        override val simTray2: SimTrayStatus? = null,
        override val simCard2: SimStatus? = null,
        override val dataWipe: Boolean? = null,
        override val rooted: Boolean? = null
    ) : DeviceStatusInfo()

    /**
     * Manual reuses AndroidMode for deviceMode, so its mode values take the same form as the
     * Android variant's.
     */
    @Serializable
    @SerialName("Manual")
    data class Manual(
        val deviceMode: AndroidMode? = null,
        override val activationState: ActivationState? = null,
        override val simTray: SimTrayStatus? = null,
        override val simCard: SimStatus? = null,
        override val simTray2: SimTrayStatus? = null,
        override val simCard2: SimStatus? = null,
        override val dataWipe: Boolean? = null,
        override val rooted: Boolean? = null
    ) : DeviceStatusInfo()
}
