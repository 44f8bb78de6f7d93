/*
 * Carries an organization id and store id, serializable via kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

/**
 * Both ids are required Ints when decoded, since neither has a default.
 */
@Serializable
data class RegisterTerminalLocationRequest(
    val organizationId: Int,
    val storeId: Int,
)
