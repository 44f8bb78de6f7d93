/*
 * Holds an original address with an optional normalized address, type, status and source, mapped
 * to snake_case JSON keys through kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only originAddress is required when decoding; the other fields default to null, so input that
 * omits them still deserializes.
 */
@Serializable
data class RbitAddress(
    @SerialName("origin_address") val originAddress: Address,
    @SerialName("address_type") val addressType: AddressType? = null,
    @SerialName("normalized_address") val normalizedAddress: Address? = null,
    @SerialName("normalized_address_status") val normalizedAddressStatus: String? = null,
    @SerialName("normalized_source") val normalizedSource: String? = null,
)
