/*
 * Serializable record pairing a Stripe refund identifier with that refund's current status.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.stripe.StripeRefundStatus
import kotlinx.serialization.Serializable

@Serializable
data class PaymentRefundStripeData(val refundId: String, val status: StripeRefundStatus) {}
