/*
 * Groups one TransactionFees set under each of three JSON keys, so each input type can carry its
 * own markups.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload may hold any subset of the three keys.
 */
@Serializable
data class TransactionFeesByType(
    @SerialName("card_not_present")
    val cardNotPresent: TransactionFees? = null,
    @SerialName("card_present")
    val cardPresent: TransactionFees? = null,
    @SerialName("manual_input")
    val manualInput: TransactionFees? = null
)
