/*
 * Serializable envelope that carries a payload with its key id, issue time, nonce, public key and
 * signature.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticatedAgentRequest(
    val version: Int,
    val keyId: String,
    val issuedAtEpochSeconds: Long,
    val nonce: String,
    val payload: String,
    val publicKey: String,
    val signature: String
) {
    /**
     * Joins version, keyId, issuedAtEpochSeconds, nonce and payload in that order, separated by
     * newlines, and leaves out publicKey and signature.
     */
    fun signingPayload(): String = listOf(
        version.toString(),
        keyId,
        issuedAtEpochSeconds.toString(),
        nonce,
        payload
    ).joinToString("\n")
}
