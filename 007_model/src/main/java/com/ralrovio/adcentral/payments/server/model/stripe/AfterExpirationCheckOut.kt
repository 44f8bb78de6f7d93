/*
 * Serializable holder of two optional recovery flags, each null unless set.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AfterExpirationCheckOut(
    val recovery: Boolean? = null,
    val recoveryAllowPromotionalCodes: Boolean? = null,
)
