/*
 * Serializable request holding a nullable payment card id and optional plain user security values.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * plainUserValues defaults to null, so kotlinx.serialization accepts input that leaves it out.
 */
@Serializable
data class UpdateSubscriptionStoreRequest(
    val paymentCardId: Int?,
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
)
