/*
 * Serializable value pairing a Period with an integer amount, both required when decoded.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class RecurringFee(val period: Period, val amount: Int)
