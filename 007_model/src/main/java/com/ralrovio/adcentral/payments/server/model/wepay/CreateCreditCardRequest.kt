/*
 * Holds the JSON body for creating a credit card, mapping snake_case wire names to Kotlin
 * properties.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only cardHolder is required; the nullable flags and rbits default to null, so whether they are
 * encoded depends on the Json instance's encodeDefaults setting.
 */
@Serializable
data class CreateCreditCardRequest(
    @SerialName("card_holder")
    val cardHolder: Holder,
    @SerialName("auto_update")
    val autoUpdate: Boolean? = null,
    @SerialName("card_on_file")
    val cardOnFile: Boolean? = null,
    val recurring: Boolean? = null,
    @SerialName("trigger_verification")
    val triggerVerification: Boolean? = null,
    val rbits: List<Rbit>? = null
)
