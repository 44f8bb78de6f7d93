package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

/**
 * Request model for a digital ticket.
 *
 * @property ticketUuid The UUID of the ticket
 */
@Serializable
data class DigitalTicketRequest(
    val ticketUuid: String
)
