/*
 * Holds the input for registering a terminal reader: only registrationCode is required, and every
 * other field defaults to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, decoding input that lacks registrationCode fails because that field
 * has no default.
 */
@Serializable
data class CreateTerminalReaderRequest(
    val id: String? = null,
    val userId: String? = null,
    val accountId: String? = null,
    val registrationCode: String,
    val label: String? = null,
    val locationId: String? = null,
    val metadata: Map<String, String>? = null
)
