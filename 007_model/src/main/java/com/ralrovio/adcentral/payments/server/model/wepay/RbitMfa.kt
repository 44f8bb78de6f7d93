/*
 * Serializable record pairing an MFA action with an associated phone, using snake_case JSON keys.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RbitMfa(
    @SerialName("mfa_action") val mfaAction: MfaActionType,
    @SerialName("associated_phone") val associatedPhone: Phone
)
