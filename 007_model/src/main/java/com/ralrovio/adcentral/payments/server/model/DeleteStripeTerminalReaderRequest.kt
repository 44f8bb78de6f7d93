/*
 * Serializable request that identifies the terminal reader to delete by a single integer id.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class DeleteStripeTerminalReaderRequest(
    val readerId: Int
)
