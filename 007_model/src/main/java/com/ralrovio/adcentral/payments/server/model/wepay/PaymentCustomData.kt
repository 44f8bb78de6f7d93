/*
 * Holds nullable payment, store, organization and platform identifiers that kotlinx.serialization
 * encodes and decodes.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.ralrovio.adcentral.payments.server.model.PlatformType
import kotlinx.serialization.Serializable

/**
 * No field has a default, so under default Json settings decoding requires every key, though each
 * value may be null.
 */
@Serializable
data class PaymentCustomData(
    val paymentId: String?,
    val storeId: String?,
    val organizationId: String?,
    val platform: PlatformType?,
)
