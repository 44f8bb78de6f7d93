package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

/**
 * Represents a request payload to fetch all the readers belonging to a given Store with
 * [storeId].
 */
@Serializable
data class GetReadersByStoreIdRequest(val storeId: Int)
