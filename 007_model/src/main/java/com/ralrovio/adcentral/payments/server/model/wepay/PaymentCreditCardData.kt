/*
 * Holds one saved payment card: the facilitator and its card id, the brand, last four digits,
 * expiry, and the organization, store and optional user it belongs to.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPaymentMethodBrandTypes
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Null-defaulted properties may be missing from decoded input, and by default they are left out
 * when encoded while still null.
 */
@Serializable
data class PaymentCreditCardData(
    val id: Int? = null,
    val facilitator: PaymentFacilitatorTypes,
    val creditCardFacilitatorId: String,
    val cardBrand: PaymentPaymentMethodBrandTypes,
    val lastFour: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val organizationId: Int,
    val storeId: Int,
    val userId: String? = null,

    val createTime: Instant? = null,
    val updateTime: Instant? = null,

    val wePayCreditCardInformation: PaymentMethod? = null,

    )
