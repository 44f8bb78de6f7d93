package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * The fields of CreateTerminalLocationRequest for an update of location id; every field defaults to
 * null, so a payload may omit any key.
 */
@Serializable
data class UpdateTerminalLocationRequest(
    val id: String? = null,
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val postalCode: String? = null,
    val displayName: String? = null,
    val metadata: Map<String, String>? = null,
    val configurationOverride: String? = null,
    val userId: String? = null,
    val accountId: String? = null
)
