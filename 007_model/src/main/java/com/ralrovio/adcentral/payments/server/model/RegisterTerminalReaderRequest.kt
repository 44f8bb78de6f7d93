/*
 * Carries a reader's ID, OS type, organization, location, store and display name for registering
 * it.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentTerminalReaderOsTypes
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes and decodes it; only readerId accepts null.
 */
@Serializable
data class RegisterTerminalReaderRequest(
    val readerId:String?,
    val osType: PaymentTerminalReaderOsTypes,
    val organizationId:Int,
    val locationId: Int,
    val storeId: Int,
    val name: String
)
