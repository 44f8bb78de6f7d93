package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * name is required when decoding; a missing date_of_birth or role decodes as null.
 */
@Serializable
data class RbitPerson(
    val name: PersonName,
    @SerialName("date_of_birth") val dateOfBirth: PersonDateOfBirth? = null,
    val role: PersonRoleType? = null
)
