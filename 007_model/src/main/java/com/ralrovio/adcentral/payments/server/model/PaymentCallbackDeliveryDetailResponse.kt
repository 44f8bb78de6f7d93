/*
 * Holds the serializable response describing one payment callback delivery: which platform,
 * account and event it belongs to, its delivery status, the JSON payload snapshot, the callback
 * target and the outcome of the latest attempt. Fields with null defaults may be left out of the
 * input.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.adcentral.client.model.stripe.StripeCallbackDeliveryStatusTypes
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Fields without defaults must appear in the input or decoding fails. payloadSnapshot keeps any
 * JSON shape as a raw JsonElement, and the three Instant fields are read and written as ISO-8601
 * strings.
 */
@Serializable
data class PaymentCallbackDeliveryDetailResponse(
    val deliveryId: String,
    val platformOrigin: PaymentPlatformOriginTypes,
    val subscriptionId: String? = null,
    val invoiceId: String? = null,
    val accountId: String,
    val workspaceId: String? = null,
    val organizationId: String? = null,
    val userId: String? = null,
    val event: String,
    val operationType: String? = null,
    val deliveryStatus: StripeCallbackDeliveryStatusTypes,
    val payloadSnapshot: JsonElement,
    val callbackUrl: String,
    val callbackRegion: String? = null,
    val attemptCount: Int,
    @Serializable(with = InstantIso8601Serializer::class)
    val lastAttemptAt: Instant? = null,
    val lastResponseStatusCode: Int? = null,
    val lastResponseBody: String? = null,
    val lastErrorMessage: String? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val createTime: Instant? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val updateTime: Instant? = null,
)
