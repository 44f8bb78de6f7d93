/*
 * Holds five optional, nullable values and is serializable through kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a field that is absent from the input decodes as null.
 */
@Serializable
data class UpdateTerminalReaderRequest(
    val id: String? = null,
    val label: String? = null,
    val metadata: Map<String, String>? = null,
    val userId: String? = null,
    val accountId: String? = null,
)
