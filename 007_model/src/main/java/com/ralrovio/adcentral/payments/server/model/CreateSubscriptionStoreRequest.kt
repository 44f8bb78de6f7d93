/*
 * Holds the input for creating a subscription as a kotlinx-serializable data class, where the plan
 * id is the only value every instance must carry.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import com.ralrovio.adcentral.payments.server.model.wepay.CreateWePayCreditCardPaymentMethodRequest
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Every field except planId is nullable and defaults to null, so serialized input may omit them;
 * starTime is encoded and decoded as an ISO-8601 string by InstantIso8601Serializer.
 */
@Serializable
data class CreateSubscriptionStoreRequest(
    val subscriptionFacilitatorId: String? = null,
    val paymentCardId: Int? = null,
    val planId: Int,
    @Serializable(with = InstantIso8601Serializer::class)
    val starTime: Instant? = null,
    val wePayCreditCardRequest: CreateWePayCreditCardPaymentMethodRequest? = null,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
