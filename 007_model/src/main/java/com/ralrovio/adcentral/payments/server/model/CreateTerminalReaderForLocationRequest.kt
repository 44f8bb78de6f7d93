/*
 * Serializable request for creating a terminal reader at a location, carrying its facilitator and
 * OS types, owning user, store and organization ids, and name. The Stripe-specific request object
 * is nullable, so code reading this must handle its absence.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentTerminalReaderOsTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateTerminalReaderRequest

import kotlinx.serialization.Serializable

@Serializable
data class CreateTerminalReaderForLocationRequest(
    val type: PaymentFacilitatorTypes,
    val osType: PaymentTerminalReaderOsTypes,
    val locationId: Int,
    val userId: String,
    val storeId: Int,
    val organizationId: Int,
    val name: String,
    val stripeData: CreateTerminalReaderRequest?
)
