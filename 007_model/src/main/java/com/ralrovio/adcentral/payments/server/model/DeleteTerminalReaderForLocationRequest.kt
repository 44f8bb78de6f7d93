package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

/**
 * Request model for deleting a terminal reader for a location.
 *
 * @property id The ID of the terminal reader to delete
 * @property userId The user ID
 */
@Serializable
data class DeleteTerminalReaderForLocationRequest(
    val id: Int,
    val userId: String
)
