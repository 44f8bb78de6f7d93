/*
 * A serializable record of a terms-of-service acceptance. Its fields are nullable but have no
 * defaults, so by default each key must still appear in the JSON, even as null.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TermsOfService(
    @SerialName("acceptance_time")
    val acceptanceTime: Long?,
    @SerialName("original_ip")
    val originalIp: String?,
    @SerialName("terms_of_service_version")
    val termsOfServiceVersion: String?
)
