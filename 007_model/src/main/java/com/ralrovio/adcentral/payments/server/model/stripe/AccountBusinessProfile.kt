/*
 * Models a Stripe account's business profile, including support contact details and an estimated
 * monthly revenue, as a serializable value.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any of these keys still decodes.
 */
@Serializable
data class AccountBusinessProfile(
    val mcc: String? = null,
    val monthlyEstimatedRevenue: AccountBusinessProfileMonthlyEstimatedRevenue? = null,
    val name: String? = null,
    val productDescription: String? = null,
    val supportAddress: AddressDetails? = null,
    val supportEmail: String? = null,
    val supportPhone: String? = null,
    val supportUrl: String? = null,
    val url: String? = null,
)
