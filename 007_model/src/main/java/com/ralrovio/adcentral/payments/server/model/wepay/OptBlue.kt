/*
 * Carries one required opt-in flag, serialized under the snake_case key opt_into_marketing.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OptBlue(
    @SerialName("opt_into_marketing") val optIntoMarketing:Boolean
)
