/*
 * Holds an external account record for kotlinx.serialization, mapping snake_case keys onto
 * properties; only the partner flag and account type must be present, and every other field falls
 * back to null when its key is absent.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a SerialName, namely followers, following and uri, use their Kotlin names as
 * keys.
 */
@Serializable
data class RbitExternalAccount(
    @SerialName("is_partner_account")
    val isPartnerAccount: Boolean,
    @SerialName("account_type")
    val accountType: String,
    @SerialName("connections")
    val connections: Int? = null,
    @SerialName("create_time")
    val createTime: Long? = null,
    @SerialName("feedback_average_score")
    val feedbackAverageScore: Float? = null,
    @SerialName("feedback_score_percent_positive")
    val feedbackScorePercentPositive: Float? = null,
    @SerialName("feedback_scores_provided")
    val feedbackScoresProvided: Int? = null,
    val followers: Int? = null,
    val following: Int? = null,
    @SerialName("modify_time")
    val modifyTime: Long? = null,
    val uri: String? = null,
    @SerialName("user_id")
    val userId: String? = null
)
