/*
 * Parses a challenge message and builds a registration request that pairs that challenge with a
 * configured public key, rejecting malformed input.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.RegisterMobileControllerRequest

/**
 * Accepts "challenge" or "challenge:key". Returns null if there is more than one colon, if the
 * challenge is not 64 lowercase hex characters, or if a key is present but none is configured or
 * it differs from configuredPublicKey.
 */
internal fun mobileControllerChallenge(message: String, configuredPublicKey: String?): String? {
    val parts = message.split(':')
    if (parts.size !in 1..2) return null
    val challenge = parts[0].takeIf { it.matches(Regex("[0-9a-f]{64}")) } ?: return null
    if (parts.size == 2 && (configuredPublicKey == null || parts[1] != configuredPublicKey)) return null
    return challenge
}

internal fun mobileControllerRegistration(
    stationId: Int,
    testId: Int,
    udid: String,
    challenge: String,
    configuredPublicKey: String
): RegisterMobileControllerRequest {
    require(challenge.matches(Regex("[0-9a-f]{64}"))) { "Invalid mobile controller challenge" }
    require(stationId != 0 && testId != 0 && udid.isNotBlank()) { "Mobile controller target is unavailable" }
    // The key must be the fixed prefix followed by 43 base64 characters and '='.
    require(configuredPublicKey.matches(Regex("MCowBQYDK2VwAyEA[A-Za-z0-9+/]{43}="))) {
        "Mobile controller identity is unavailable"
    }
    return RegisterMobileControllerRequest(
        stationId = stationId,
        testId = testId,
        uuid = udid,
        challenge = challenge,
        publicKey = configuredPublicKey
    )
}
