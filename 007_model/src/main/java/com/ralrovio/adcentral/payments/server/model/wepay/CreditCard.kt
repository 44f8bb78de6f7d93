/*
 * Models a stored credit card for kotlinx.serialization, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is absent; recurring uses its own name
 * as key, and cardHolder is decoded as a nested Holder.
 */
@Serializable
data class CreditCard(
    @SerialName("auto_update")
    val autoUpdate: Boolean,

    @SerialName("card_brand")
    val cardBrand: String,

    @SerialName("card_holder")
    val cardHolder: Holder,

    @SerialName("card_entry_type")
    val cardEntryType: String,

    @SerialName("display_name")
    val displayName: String,

    @SerialName("expiration_month")
    val expirationMonth: Int,

    @SerialName("expiration_year")
    val expirationYear: Int,

    @SerialName("last_four")
    val lastFour: String,

    @SerialName("card_on_file")
    val cardOnFile: Boolean,

    val recurring: Boolean,

    @SerialName("cvv_provided")
    val cvvProvided:Boolean
)
