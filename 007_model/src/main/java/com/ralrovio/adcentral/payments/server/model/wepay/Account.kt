/*
 * Describes a payment account decoded from JSON with kotlinx.serialization, keeping nested objects
 * such as balances, payout and pricing as raw JsonElement trees for callers to read later.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only enhancedReview has a default value, so every other key, nullable ones included, must appear
 * in the JSON or decoding fails.
 */
@Serializable
data class Account(
    val id: String,
    val name: String,
    val description: String,
    val industry: Industry,
    @SerialName("create_time") val creationTime: Int,
    val balances: JsonElement,
    @SerialName("custom_data") val customData: JsonElement,
    val documents: List<JsonElement>,
    @SerialName("enhanced_review") val enhancedReview: String?= null,
    @SerialName("incoming_payments") val incomingPayments: JsonElement,
    val owner: JsonElement?,
    val payout: JsonElement,
    val pricing: JsonElement,
    @SerialName("reference_id") val referenceId: String?,
    @SerialName("statement_description") val statementDescription: String?,
    @SerialName("platform_onboarding_time") val platformOnBoardingTime: Int?,
    @SerialName("projected_monthly_transaction_volume") val projectedMonthlyTransactionVolume: Int?,
)
