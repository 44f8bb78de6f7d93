package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentTerminalReaderOsTypes
import com.ralrovio.adcentral.payments.server.model.stripe.UpdateTerminalReaderRequest
import kotlinx.serialization.Serializable

/**
 * Request to register a terminal reader for a location.
 * @param type payment processor type
 * @param osType operating system of the reader
 */
@Serializable
data class RegisterTerminalReaderForLocationRequest(
    val readerFacilitatorId: String?,
    val type: PaymentFacilitatorTypes,
    val osType: PaymentTerminalReaderOsTypes,
    val locationId: Int,
    val userId: String,
    val storeId: Int,
    val organizationId: Int,
    val name: String,
    val stripeData: UpdateTerminalReaderRequest?,
)
