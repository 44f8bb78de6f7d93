package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

/**
 * Request model for deleting a terminal location for a store.
 *
 * @property id The ID of the terminal location to delete
 * @property userId The user ID
 */
@Serializable
data class DeleteTerminalLocationForStoreRequest(
    val id: Int,
    val userId: String
)
