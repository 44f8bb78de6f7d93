package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Запрос на получение подписки для Checkup
 *
 * @param type тип платежного фасилитатора
 * @param region регион для Stripe
 * @param subscriptionId ID подписки
 */
@Serializable
internal data class GetPaymentSubscriptionCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionId: String,
)
