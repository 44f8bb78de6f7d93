package com.ralrovio.adcentral.diagnostic.tray.device

import java.security.KeyPairGenerator
import java.util.Base64

/**
 * Generates a new Ed25519 key pair and returns the standard encodings of both keys as Base64:
 * PKCS#8 for the private key and X.509 for the public key.
 */
internal fun generateControllerIdentity(): IosControllerIdentity {
        val pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
        return IosControllerIdentity(
            privateKeyBase64 = Base64.getEncoder().encodeToString(pair.private.encoded),
            publicKeyBase64 = Base64.getEncoder().encodeToString(pair.public.encoded),
        )
}
