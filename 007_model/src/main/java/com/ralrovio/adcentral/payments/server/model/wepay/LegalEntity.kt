/*
 * Holds a legal entity record decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys to camelCase properties and keeping loosely shaped parts, such as controller, phone and
 * owner, as raw JsonElement trees.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * No property has a default, so under the default Json configuration every key must appear;
 * nullable types only admit an explicit null.
 */
@Serializable
data class LegalEntity(
    val id: String,
    val country: String,
    @SerialName("terms_of_service") val termsOfService: TermsOfService,
    val controller: JsonElement,
    @SerialName("entity_name") val entityName: String?,
    val phone: JsonElement?,
    @SerialName("preferred_locale") val preferredLocale: String?,
    val description: String?,
    val address: String?,
    @SerialName("entity_country_info") val entityCountryInfo: JsonElement,
    @SerialName("additional_representatives") val additionalRepresentatives: JsonElement?,
    @SerialName("custom_data") val customData: JsonElement?,
    @SerialName("public_ownership") val publicOwnership: JsonElement?,
    @SerialName("create_time") val createTime: Long,
    val owner: JsonElement
)
