/*
 * Carries the fields a caller supplies to create a Stripe account, as a kotlinx-serializable
 * value.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import com.adcentral.client.model.stripe.StripeAccountsTypes
import kotlinx.serialization.Serializable

/**
 * Only email has no default, so every construction and decode must supply it; type falls back to
 * STANDARD when omitted, while every other field defaults to null.
 */
@Serializable
data class CreateAccountRequest(
	val type: StripeAccountsTypes? = StripeAccountsTypes.STANDARD,
	val businessType: AccountBusinessType? = null,
	val capabilities: AccountCapabilities? = null,
	val company: AccountCompany? = null,
	val country: String? = null,
	val email: String,
	val individual: AccountIndividual? = null,
	val metadata: Map<String, String>? = null,
	val tosAcceptance: AcceptData? = null,
	val accountToken: String? = null,
	val businessProfile: AccountBusinessProfile? = null,
	val defaultCurrency: String? = null,
	val documents: AccountDocuments? = null,
	val externalAccount: String? = null,
	val settings: AccountSettings? = null,
	val accountId: String? = null,
	val userId: String? = null
)
