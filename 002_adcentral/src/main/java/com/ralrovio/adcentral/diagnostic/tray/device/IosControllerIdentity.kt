package com.ralrovio.adcentral.diagnostic.tray.device

/**
 * Holds a Base64 key pair whose toString shows only the public key and masks the private one.
 */
data class IosControllerIdentity(
    val privateKeyBase64: String,
    val publicKeyBase64: String,
) {
    override fun toString(): String =
        "IosControllerIdentity(publicKeyBase64=$publicKeyBase64, privateKeyBase64=[redacted])"
}
