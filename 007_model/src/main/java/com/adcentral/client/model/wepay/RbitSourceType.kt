/*
 * Code uses the PascalCase constants while JSON carries only the serial names, so PartnerDatabase
 * round-trips as partner_database.
 */
package com.adcentral.client.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the information in an rbit came from; the wire values are the snake_case serial names.
 */
@Serializable
enum class RbitSourceType {
    @SerialName("user") User,
    @SerialName("guidestar") Guidestar,
    @SerialName("partner_database") PartnerDatabase,
}
