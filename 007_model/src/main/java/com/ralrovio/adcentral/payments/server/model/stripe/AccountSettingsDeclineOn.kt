/*
 * Serializable pair of optional flags, both defaulting to null so missing input fields decode as
 * null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountSettingsDeclineOn(
    val avsFailure: Boolean? = null,
    val cvcFailure: Boolean? = null,
)
