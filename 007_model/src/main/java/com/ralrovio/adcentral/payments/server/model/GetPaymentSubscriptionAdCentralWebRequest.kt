package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Запрос на получение подписки для AdCentral.
 *
 * @param type тип платежного фасилитатора
 * @param id идентификатор
 */
@Serializable
internal data class GetPaymentSubscriptionAdCentralWebRequest(
    val type: PaymentFacilitatorTypes,
    val id: String,
)
