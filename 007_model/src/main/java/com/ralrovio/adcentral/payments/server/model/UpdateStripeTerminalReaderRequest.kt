/*
 * Serializable request carrying a terminal reader's integer id and its new name.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateStripeTerminalReaderRequest(val readerId: Int, val name: String)
