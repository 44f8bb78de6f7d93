/*
 * Carries the parameters for creating a customer portal session as a kotlinx-serializable value,
 * with every field optional.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Because every property defaults to null, decoding accepts input that omits any of them.
 */
@Serializable
public data class CreateCustomerPortalSessionRequest(
    val accountId: String? = null,
    val customerId: String? = null,
    val configurationId: String? = null,
    val locale: String? = null,
    val returnUrl: String? = null,
    val flowType: CustomerPortalSessionFlowType? = null,
)
