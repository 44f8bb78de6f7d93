/*
 * Carries a refund's total amount, fee refund amount and currency as one serializable value.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two amounts use snake_case JSON keys, while currency keeps its property name as its key.
 */
@Serializable
data class RefundAmount(
    @SerialName("total_amount")
    val totalAmount: Int,
    val currency: String,
    @SerialName("fee_refund_amount")
    val feeRefundAmount: Int
)
