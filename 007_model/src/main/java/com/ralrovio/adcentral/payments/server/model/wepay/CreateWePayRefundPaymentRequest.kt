/*
 * Defines a kotlinx-serializable payload of a required id, reason and email plus optional amount,
 * platform and plain user security values.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import com.ralrovio.adcentral.payments.server.model.PlatformType
import kotlinx.serialization.Serializable

/**
 * Omitted amount and plainUserValues decode as null, and an omitted platform decodes as
 * ADCENTRAL_DESKTOP_APP; an explicit null platform stays null.
 */
@Serializable
data class CreateWePayRefundPaymentRequest(
    val id: String,
    val reason: String,
    val email: String,
    val amount: WePayAmount? = null,
    val platform: PlatformType? = PlatformType.ADCENTRAL_DESKTOP_APP,
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
)
