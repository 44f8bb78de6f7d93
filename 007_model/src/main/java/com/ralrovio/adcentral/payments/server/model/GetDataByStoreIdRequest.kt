/*
 * Serializable request holding an integer store id and a string user id.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class GetDataByStoreIdRequest(
    val storeId: Int,
    val userId: String
)
