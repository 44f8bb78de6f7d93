/*
 * Request model naming a customer by id, with optional fields to update.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Fields left at their null default are left out of the output unless the format encodes defaults.
 */
@Serializable
data class UpdateCustomerRequest(
    val id: String,
    val name: String? = null,
    val email: String? = null,
    val defaultPaymentMethod: String? = null,
    val metadata: Map<String, String>? = null,
    val accountId: String? = null,
)
