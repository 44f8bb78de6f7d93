package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

/**
 * Class representing the parameters of a request for fetching a reader.
 */
@Serializable
data class GetStripeTerminalReaderRequest(val readerId: Int)
