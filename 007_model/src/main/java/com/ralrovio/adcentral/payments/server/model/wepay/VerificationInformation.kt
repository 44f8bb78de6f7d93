/*
 * Holds decoded verification data, leaving owner, controller and representatives as unparsed JSON
 * trees.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Decoding fails if controller is JSON null; the other fields accept null.
 */
@Serializable
data class VerificationInformation(
        val id: String?,
        val owner: JsonElement?,
        val controller: JsonElement,
        @SerialName("additional_representatives") val additionalRepresentatives: JsonElement?,
        @SerialName("entity_verification") val entityVerification: EntityVerification?
)
