/*
 * Serializable refund result whose fields have no defaults and are non-null, so decoding requires
 * both to be present.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateRefundResponse(val paymentId: Int, val result: Boolean)
