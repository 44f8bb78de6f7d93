/*
 * Lists two states, active and deleted, which kotlinx serialization reads and writes as their
 * lowercase @SerialName strings.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RbitStateType {
    @SerialName("active") Active,
    @SerialName("deleted") Deleted,
}
