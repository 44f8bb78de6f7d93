/*
 * Carries an id, topic and callback URI, plus two optional security value objects, as one
 * kotlinx-serializable request.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * Both nullable security fields default to null, so decoding accepts input that omits them.
 */
@Serializable
data class UpdateWePayNotificationPreferenceRequest(
    val id: String,
    val topic: String,
    val callbackUri: String,
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
    val RequestModelsplainUserValues: SecurityValuesAdCentralPlain? = null,
)
