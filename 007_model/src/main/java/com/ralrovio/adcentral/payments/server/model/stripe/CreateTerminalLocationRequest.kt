/*
 * Holds the input for creating a terminal location; only country, addressLine1 and displayName
 * have no default, so callers must always supply them.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Decoding input that lacks a field with no default throws, while missing optional fields are set
 * to null.
 */
@Serializable
data class CreateTerminalLocationRequest(
    val country: String, // required
    val state: String? = null,
    val city: String? = null,
    val addressLine1: String, // required
    val addressLine2: String? = null,
    val postalCode: String? = null,
    val displayName: String, // required
    val metadata: Map<String, String>? = null,
    val configurationOverride: String? = null,
    val userId: String? = null,
    val accountId: String? = null
)
