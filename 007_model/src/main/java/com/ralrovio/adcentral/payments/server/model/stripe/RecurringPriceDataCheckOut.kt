/*
 * Serializable recurring setting for checkout price data: a required interval plus an optional
 * count that defaults to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class RecurringPriceDataCheckOut(
    val interval: RecurringIntervalPriceDataCheckOut,
    val intervalCount: Long? = null
)
