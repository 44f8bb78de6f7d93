/*
 * Describes the JSON body for an account update, with every field nullable and defaulting to null
 * so a caller sets only the fields it changes. Whether null fields are written depends on the Json
 * instance's encodeDefaults setting, which is false by default, so they are then left out.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * SerialName maps properties to snake_case keys; unannotated ones keep their own names. customData
 * carries any JSON as given, and the Int fields are limited to 32-bit values when decoding.
 */
@Serializable
data class UpdateAccountRequest(
    @SerialName("beneficiary_legal_entity_id")
    val beneficiaryLegalEntityId: String? = null,
    @SerialName("custom_data")
    val customData: JsonElement? = null,
    val description: String? = null,
    val documents: List<String>? = null,
    @SerialName("incoming_payments")
    val incomingPayments: IncomingPayments? = null,
    val industry: Industry? = null,
    val name: String? = null,
    val payout: Payout? = null,
    @SerialName("platform_onboarding_time")
    val platformOnBoardingTime: Int? = null,
    val pricing: Pricing? = null,
    @SerialName("projected_monthly_transaction_volume")
    val projectedMonthlyTransactionVolume: Int? = null,
    val rbits: List<Rbit>? = null,
    @SerialName("reference_id")
    val referenceId: String? = null,
    @SerialName("referral_details")
    val referralDetails: ReferralDetails? = null,
    @SerialName("referral_partner")
    val referralPartner: String? = null,
    @SerialName("statement_description")
    val statementDescription: String? = null
)
