/*
 * Three origins; decoding matches names case-sensitively, so lowercase adcentral_web is rejected
 * by default.
 */
package com.adcentral.client.model.payment

import kotlinx.serialization.Serializable

/**
 * The app a payment request comes from; serialized by constant name.
 */
@Serializable
enum class PaymentPlatformOriginTypes {
    ADCENTRAL_DESKTOP_APP,
    ADCENTRAL_WEB,
    CHECKUP_WEB
}
