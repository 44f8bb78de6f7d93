/*
 * Serializable request data for creating a customer: name and email required, other fields
 * optional.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Optional fields default to null, so callers can leave them out.
 */
@Serializable
data class CreateCustomerRequest(
    val name: String,
    val email: String,
    val metadata: Map<String, String>? = null,
    val accountId: String? = null,
    val userId: String? = null
)
