/*
 * Holds a subscription provider, an optional partner flag and optional plain user security values
 * as a kotlinx.serialization payload.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import com.adcentral.client.model.subscription.SubscriptionProviderType
import kotlinx.serialization.Serializable

/**
 * Because partner is nullable with a false default, an omitted field decodes as false, while an
 * explicit null stays null.
 */
@Serializable
data class GetSubscriptionPlans(
    val provider: SubscriptionProviderType,
    val partner: Boolean? = false,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
