/*
 * Address kinds, each serialized under its SerialName value rather than the Kotlin constant name.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AddressType {
    @SerialName("incorporation")
    Incorporation,

    @SerialName("headquarters")
    Headquarters,

    @SerialName("satellite")
    Satellite,

    /**
     * The two-word constant maps to the snake_case value mail_forwarding.
     */
    @SerialName("mail_forwarding")
    MailForwarding,

    @SerialName("home")
    Home,
}
