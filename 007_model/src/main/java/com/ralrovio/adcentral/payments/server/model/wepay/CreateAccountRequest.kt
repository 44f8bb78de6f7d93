/*
 * Serializable account-creation body in which legalEntityId maps to the JSON key legal_entity_id;
 * rbits alone may be absent, defaulting to null.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountRequest(
    @SerialName("legal_entity_id") val legalEntityId: String,
    val name: String,
    val description: String,
    val industry: Industry,
    val rbits: List<Rbit>? = null,
)
