/*
 * Holds a serializable request to update a Stripe account, where only id is required and every
 * other property defaults to null, so callers set just the fields they want changed.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds a serializer from this annotation, and the format's encodeDefaults
 * setting decides whether properties left at their null default are written out.
 */
@Serializable
data class UpdateAccountRequest(
    val id: String,
    val businessType: AccountBusinessType? = null,
    val capabilities: AccountCapabilities? = null,
    val company: AccountCompany? = null,
    val email: String? = null,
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
)
