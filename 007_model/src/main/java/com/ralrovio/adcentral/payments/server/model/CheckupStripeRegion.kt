/*
 * Ties each region constant to a short envSuffix; serialization still writes the constant name,
 * not envSuffix.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class CheckupStripeRegion(val envSuffix: String) {
    US_CENTRAL1("US"),
    EUROPE_WEST1("EU"),
    EUROPE_WEST2("UK"),
    ;
}
