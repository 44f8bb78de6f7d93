/*
 * Bundles reader, user, store and organization identifiers into one kotlinx-serializable payload.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CancelActionReaderRequest(
    val readerId: Int,
    val userId: String,
    val storeId: Int,
    val organizationId: Int
)
