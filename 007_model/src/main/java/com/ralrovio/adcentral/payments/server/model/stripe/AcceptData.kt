/*
 * Serializable record of optional acceptance details; every field defaults to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when any of these keys is absent.
 */
@Serializable
data class AcceptData(
    val date: Long? = null,
    val ip: String? = null,
    val serviceAgreement: String? = null,
    val userAgent: String? = null,
)
