/*
 * Serializable kinds of MFA action; each constant is encoded as the lowercase string given by its
 * SerialName.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding a string other than these three fails.
 */
@Serializable
enum class MfaActionType {
    @SerialName("activated")
    Activated,
    @SerialName("disabled")
    Disabled,
    @SerialName("updated")
    Updated,
}
