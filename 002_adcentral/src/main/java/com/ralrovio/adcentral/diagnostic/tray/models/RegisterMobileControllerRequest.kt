/*
 * Holds a station id, a test id, a uuid, a challenge and a public key as one kotlinx-serializable
 * value.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class RegisterMobileControllerRequest(
    val stationId: Int,
    val testId: Int,
    val uuid: String,
    val challenge: String,
    val publicKey: String,
)
