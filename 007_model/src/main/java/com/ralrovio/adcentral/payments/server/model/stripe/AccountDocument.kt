/*
 * Serializable data holder with optional back and front string values.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either may be absent.
 */
@Serializable
data class AccountDocument(
    val back: String? = null,
    val front: String? = null
)
